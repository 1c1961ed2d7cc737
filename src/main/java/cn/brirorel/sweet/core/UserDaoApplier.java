package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.database.dao.UserInfoDao;

import f.d.z;

/**
 * Runs CoreOps.queryNonFriendUsers against the supplied UserInfoDao.
 */
final class UserDaoApplier implements z {

  @Override public Object a(Object userInfoDao) {
    return CoreOps.queryNonFriendUsers((UserInfoDao) userInfoDao);
  }
}
