/*
 * Maps each emitted Integer through CoreOps.findUserById, called with the fixed index first and
 * that Integer second.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class IntegerApplier implements Func1 {

  private final int index;

  IntegerApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object integer) {
    return CoreOps.findUserById(index, (Integer) integer);
  }
}
