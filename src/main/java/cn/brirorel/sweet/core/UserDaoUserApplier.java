package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Uses the captured UserInfoDao together with each response in CoreOps.deleteUserInfo.
 */
final class UserDaoUserApplier implements z {

  private final UserInfoDao dao;

  UserDaoUserApplier(UserInfoDao dao) {
    super();
    this.dao = dao;
  }

  @Override public Object a(Object response) {
    return CoreOps.deleteUserInfo(dao, (Response) response);
  }
}
