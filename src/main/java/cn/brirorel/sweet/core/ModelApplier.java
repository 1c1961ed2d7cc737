/*
 * Maps each emitted UserInfo2 to the result of CoreOps.hasUser.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.UserInfo2;

import rx.functions.Func1;

final class ModelApplier implements Func1 {

  @Override
  public Object call(Object model) {
    return CoreOps.hasUser((UserInfo2) model);
  }
}
