/*
 * Maps a Response to CoreOps.insertBlackUser's result, always passing the index fixed at
 * construction as the first argument.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class IntArgApplier implements Func1 {

  private final int index;

  IntArgApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object response) {
    return CoreOps.insertBlackUser(index, (Response) response);
  }
}
