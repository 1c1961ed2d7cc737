package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.UserInfo2;

import f.d.z;

/**
 * Passes each UserInfo2 with the captured index to CoreOps.fetchRelation.
 */
final class IntModelApplier2 implements z {

  private final int index;

  IntModelApplier2(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object model) {
    return CoreOps.fetchRelation(index, (UserInfo2) model);
  }
}
