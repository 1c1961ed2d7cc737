/*
 * Maps a UserInfo2 to CoreOps.fetchRelation's result, always passing the index fixed at
 * construction as the first argument.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.UserInfo2;

import rx.functions.Func1;

final class IntModelApplier2 implements Func1 {

  private final int index;

  IntModelApplier2(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object model) {
    return CoreOps.fetchRelation(index, (UserInfo2) model);
  }
}
