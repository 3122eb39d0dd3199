/*
 * A stateless Consumer whose factory always returns the one shared instance. accept casts its
 * input to Throwable for BaseActivity._lambda$onCreate$1, so any other type throws
 * ClassCastException.
 */
package com.pribeto.look.ui.base;

import io.reactivex.functions.Consumer;

final class BaseActivity$$Lambda$2 implements Consumer {
  private static final BaseActivity$$Lambda$2 instance = new BaseActivity$$Lambda$2();

  private BaseActivity$$Lambda$2() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override
  public void accept(Object obj) throws Exception {
    BaseActivity._lambda$onCreate$1((Throwable) obj);
  }
}
