/*
 * Fills the ConnectionUtil field of a UsersAdapter from a Dagger Provider. The constructor or
 * create stores the provider, and each injectMembers call asks it for a value and writes that
 * value into the adapter's public field.
 */
package com.pribeto.look.adapter;

import com.pribeto.look.util.ConnectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsersAdapter_MembersInjector implements MembersInjector<UsersAdapter> {
  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  public UsersAdapter_MembersInjector(Provider<ConnectionUtil> mConnectionUtilProvider) {
    // This check runs only when Java assertions are enabled. Otherwise a null provider surfaces
    // later, inside injectMembers.
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
  }

  public static MembersInjector<UsersAdapter> create(Provider<ConnectionUtil> mConnectionUtilProvider) {
    return new UsersAdapter_MembersInjector(mConnectionUtilProvider);
  }

  @Override
  public void injectMembers(UsersAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write, which is why UsersAdapter declares mConnectionUtil public. Each
    // injection calls get() again.
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }
}
