/*
 * Maps each emitted UserInfo2 through CoreOps.mergeUser, with the UserInfo2 held from construction
 * as the first argument.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.UserInfo2;

import rx.functions.Func1;

final class ModelApplier2 implements Func1 {

  private final UserInfo2 model;

  ModelApplier2(UserInfo2 model) {
    super();
    this.model = model;
  }

  @Override public Object call(Object userInfo2) {
    return CoreOps.mergeUser(model, (UserInfo2) userInfo2);
  }
}
