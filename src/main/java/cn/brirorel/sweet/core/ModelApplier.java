package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.UserInfo2;

import f.d.z;

/**
 * Maps each UserInfo2 to the result of CoreOps.hasUser.
 */
final class ModelApplier implements z {

  @Override
  public Object a(Object model) {
    return CoreOps.hasUser((UserInfo2) model);
  }
}
