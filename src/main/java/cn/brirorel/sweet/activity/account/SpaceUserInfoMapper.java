package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.RelationInfo;

import java.lang.invoke.LambdaForm$Hidden;

final class SpaceUserInfoMapper implements f.d.z {
  /**
   * Stateless, so a single shared instance is reused; the result is whatever isRelationPresent
   * returns.
   */
  private static final SpaceUserInfoMapper INSTANCE = new SpaceUserInfoMapper();

  private SpaceUserInfoMapper() {
  }

  public static f.d.z getInstance() {
    return INSTANCE;
  }

  @Override
  @LambdaForm$Hidden
  public Object a(Object p1) {
    return SpaceActivity.isRelationPresent((RelationInfo) p1);
  }
}
