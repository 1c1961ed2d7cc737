package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.component.DaoComponent;

import f.d.z;

/**
 * Passes the supplied DaoComponent and captured index to CoreOps.getOrCreateUser.
 */
final class IntCursorApplier implements z {

  private final int index;

  IntCursorApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object daoComponent) {
    return CoreOps.getOrCreateUser(index, (DaoComponent) daoComponent);
  }
}
