/*
 * Fills the ConnectionUtil field of a FeedAdapter from a Dagger Provider. The constructor or
 * create stores the provider, and each injectMembers call asks it for a value and writes that
 * value into the adapter's public field.
 */
package com.pribeto.look.adapter;

import com.pribeto.look.util.ConnectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedAdapter_MembersInjector implements MembersInjector<FeedAdapter> {
  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  public FeedAdapter_MembersInjector(Provider<ConnectionUtil> mConnectionUtilProvider) {
    // This check runs only when Java assertions are enabled. Otherwise a null provider surfaces
    // later, inside injectMembers.
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
  }

  public static MembersInjector<FeedAdapter> create(Provider<ConnectionUtil> mConnectionUtilProvider) {
    return new FeedAdapter_MembersInjector(mConnectionUtilProvider);
  }

  @Override
  public void injectMembers(FeedAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write, which is why FeedAdapter declares mConnectionUtil public. Each
    // injection calls get() again.
    instance.mConnectionUtil = mConnectionUtilProvider.get();
  }
}
