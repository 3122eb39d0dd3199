/*
 * Adapts a BaseActivity to an RxJava Consumer. accept passes each received object, along with the
 * captured activity, to BaseActivity's static _lambda$onCreate$0, and each factory call makes a
 * new instance.
 */
package com.pribeto.look.ui.base;

import io.reactivex.functions.Consumer;

final class BaseActivity$$Lambda$1 implements Consumer {
  private final BaseActivity activity;

  private BaseActivity$$Lambda$1(BaseActivity activity) {
    this.activity = activity;
  }

  public static Consumer lambdaFactory$(BaseActivity baseActivity) {
    return new BaseActivity$$Lambda$1(baseActivity);
  }

  @Override
  public void accept(Object obj) throws Exception {
    BaseActivity._lambda$onCreate$0(this.activity, obj);
  }
}
