/*
 * Rx action that casts each emitted value to Boolean and passes it to CoreOps.showBlackResult.
 */
package cn.brirorel.sweet.core;

import rx.functions.Action1;

final class BooleanConsumer implements Action1 {

  @Override public void call(Object aBoolean) {
    CoreOps.showBlackResult((Boolean) aBoolean);
  }
}
