/*
 * Stateless RxJava mapping shared through one instance: each RelationInfo is mapped to whatever
 * the static SpaceActivity.isRelationPresent returns for it.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.RelationInfo;


final class SpaceUserInfoMapper implements rx.functions.Func1 {
  private static final SpaceUserInfoMapper INSTANCE = new SpaceUserInfoMapper();

  private SpaceUserInfoMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object p1) {
    return SpaceActivity.isRelationPresent((RelationInfo) p1);
  }
}
