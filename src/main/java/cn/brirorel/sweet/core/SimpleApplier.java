package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Maps each response through CoreOps.extractUser; non-Response input throws ClassCastException.
 */
final class SimpleApplier implements z {

  @Override public Object a(Object response) {
    return CoreOps.extractUser((Response) response);
  }
}
