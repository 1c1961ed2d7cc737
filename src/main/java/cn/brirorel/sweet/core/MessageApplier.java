package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Converts each response to user info through CoreOps.toUserInfo.
 */
final class MessageApplier implements z {

  @Override
  public Object a(Object response) {
    return CoreOps.toUserInfo((Response) response);
  }
}
