package cn.brirorel.sweet.core;

import f.d.c_2;

/**
 * The value is cast, not unboxed, so a null Boolean reaches CoreOps.showBlackResult.
 */
final class BooleanConsumer implements c_2 {

  @Override public void a(Object aBoolean) {
    CoreOps.showBlackResult((Boolean) aBoolean);
  }
}
