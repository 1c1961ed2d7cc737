/*
 * Rx action that casts each error to Throwable and hands it to CoreOps.showReportError.
 */
package cn.brirorel.sweet.core;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {

  @Override public void call(Object throwable) {
    CoreOps.showReportError((Throwable) throwable);
  }
}
