package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.UserInfo2;

import f.d.z;

/**
 * Forwards each UserInfo2 with the captured index to CoreOps.updateAttribute.
 */
final class ItemIndexApplier implements z {

  private final int index;

  ItemIndexApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object model) {
    return CoreOps.updateAttribute(index, (UserInfo2) model);
  }
}
