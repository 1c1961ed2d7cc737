package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Maps each response to its isSuccess() result; the input must be a Response.
 */
final class ModelValueExtractor implements z {

  @Override public Object a(Object response) {
    return ((Response) response).isSuccess();
  }
}
