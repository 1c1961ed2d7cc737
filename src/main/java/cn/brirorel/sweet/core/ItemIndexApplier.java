/*
 * Maps a UserInfo2 to CoreOps.updateAttribute's result, always passing the index fixed at
 * construction as the first argument.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.UserInfo2;

import rx.functions.Func1;

final class ItemIndexApplier implements Func1 {

  private final int index;

  ItemIndexApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object model) {
    return CoreOps.updateAttribute(index, (UserInfo2) model);
  }
}
