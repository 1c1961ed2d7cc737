/*
 * Maps each emitted Response to the value returned by its getData().
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class MessageGetter implements Func1 {

  @Override public Object call(Object response) {
    return ((Response) response).getData();
  }
}
