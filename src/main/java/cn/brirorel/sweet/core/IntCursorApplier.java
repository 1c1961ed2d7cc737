/*
 * Maps a DaoComponent to CoreOps.getOrCreateUser's result, always supplying the index captured at
 * construction as the first argument.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.component.DaoComponent;

import rx.functions.Func1;

final class IntCursorApplier implements Func1 {

  private final int index;

  IntCursorApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object daoComponent) {
    return CoreOps.getOrCreateUser(index, (DaoComponent) daoComponent);
  }
}
