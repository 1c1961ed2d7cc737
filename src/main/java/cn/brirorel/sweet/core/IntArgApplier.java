package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Forwards each response with the captured index to CoreOps.insertBlackUser.
 */
final class IntArgApplier implements z {

  private final int index;

  IntArgApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object response) {
    return CoreOps.insertBlackUser(index, (Response) response);
  }
}
