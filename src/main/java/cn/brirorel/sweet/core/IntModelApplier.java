package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Forwards each response with the captured index to CoreOps.saveRelation.
 */
final class IntModelApplier implements z {

  private final int index;

  IntModelApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object response) {
    return CoreOps.saveRelation(index, (Response) response);
  }
}
