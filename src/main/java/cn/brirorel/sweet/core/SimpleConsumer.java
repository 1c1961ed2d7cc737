/*
 * Rx action that casts each emitted value to Response and hands it to CoreOps.showReportResult.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class SimpleConsumer implements Action1 {

  @Override public void call(Object response) {
    CoreOps.showReportResult((Response) response);
  }
}
