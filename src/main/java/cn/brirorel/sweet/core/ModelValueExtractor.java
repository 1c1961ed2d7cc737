/*
 * Maps each emitted Response to the value returned by its isSuccess().
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class ModelValueExtractor implements Func1 {

  @Override public Object call(Object response) {
    return ((Response) response).isSuccess();
  }
}
