/*
 * Fills the ConnectionUtil field of a DeviceAdapter from a Dagger Provider. The constructor or
 * create stores the provider, and each injectMembers call asks it for a value and writes that
 * value straight into the adapter's field.
 */
package com.pribeto.look.adapter;

import com.pribeto.look.util.ConnectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceAdapter_MembersInjector implements MembersInjector<DeviceAdapter> {
  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  public DeviceAdapter_MembersInjector(Provider<ConnectionUtil> mConnectionUtilProvider) {
    // This check runs only when Java assertions are enabled. Otherwise a null provider shows up
    // later, as a NullPointerException inside injectMembers.
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
  }

  public static MembersInjector<DeviceAdapter> create(Provider<ConnectionUtil> mConnectionUtilProvider) {
    return new DeviceAdapter_MembersInjector(mConnectionUtilProvider);
  }

  @Override
  public void injectMembers(DeviceAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write, so the target field must not be private. Each injection calls get()
    // again rather than reusing an earlier value.
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }
}
