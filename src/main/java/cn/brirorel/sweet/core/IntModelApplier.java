/*
 * Maps a Response to CoreOps.saveRelation's result, always passing the index fixed at construction
 * as the first argument.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class IntModelApplier implements Func1 {

  private final int index;

  IntModelApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object call(Object response) {
    return CoreOps.saveRelation(index, (Response) response);
  }
}
