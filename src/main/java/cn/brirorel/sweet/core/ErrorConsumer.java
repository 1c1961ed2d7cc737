package cn.brirorel.sweet.core;

import f.d.c_2;

/**
 * Hands each emitted Throwable to CoreOps.showReportError for display.
 */
final class ErrorConsumer implements c_2 {

  @Override public void a(Object throwable) {
    CoreOps.showReportError((Throwable) throwable);
  }
}
