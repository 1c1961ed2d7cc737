package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.UserInfo2;

import f.d.z;

/**
 * Combines the captured UserInfo2 with each incoming one through CoreOps.mergeUser.
 */
final class ModelApplier2 implements z {

  private final UserInfo2 model;

  ModelApplier2(UserInfo2 model) {
    super();
    this.model = model;
  }

  @Override public Object a(Object userInfo2) {
    return CoreOps.mergeUser(model, (UserInfo2) userInfo2);
  }
}
