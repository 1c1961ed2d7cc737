/*
 * Maps a Response to CoreOps.deleteBlackUser's result, always passing the index fixed at
 * construction as the first argument.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class IndexedApplier implements Func1 {

  private final int index;

  IndexedApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object response) {
    return CoreOps.deleteBlackUser(index, (Response) response);
  }
}
