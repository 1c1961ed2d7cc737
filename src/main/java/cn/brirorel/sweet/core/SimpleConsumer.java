package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.c_2;

/**
 * Hands each emitted Response to CoreOps.showReportResult for display.
 */
final class SimpleConsumer implements c_2 {

  @Override public void a(Object response) {
    CoreOps.showReportResult((Response) response);
  }
}
