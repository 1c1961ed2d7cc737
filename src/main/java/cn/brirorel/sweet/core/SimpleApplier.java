/*
 * Rx mapping function that casts each emitted value to Response and maps it through
 * CoreOps.extractUser.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class SimpleApplier implements Func1 {

  @Override public Object call(Object response) {
    return CoreOps.extractUser((Response) response);
  }
}
