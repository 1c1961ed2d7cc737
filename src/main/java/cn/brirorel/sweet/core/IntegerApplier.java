package cn.brirorel.sweet.core;

import f.d.z;

/**
 * Looks up a user through CoreOps.findUserById with the captured index and incoming Integer.
 */
final class IntegerApplier implements z {

  private final int index;

  IntegerApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object integer) {
    return CoreOps.findUserById(index, (Integer) integer);
  }
}
