package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Forwards each response with the captured index to CoreOps.deleteBlackUser.
 */
final class IndexedApplier implements z {

  private final int index;

  IndexedApplier(int index) {
    super();
    this.index = index;
  }

  @Override public Object a(Object response) {
    return CoreOps.deleteBlackUser(index, (Response) response);
  }
}
