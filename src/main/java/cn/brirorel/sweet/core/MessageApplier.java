/*
 * Rx mapping function that casts each emitted value to Response and maps it through
 * CoreOps.toUserInfo.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class MessageApplier implements Func1 {

  @Override
  public Object call(Object response) {
    return CoreOps.toUserInfo((Response) response);
  }
}
