/*
 * Maps a UserInfoDao to the result of calling CoreOps.queryNonFriendUsers with it.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.database.dao.UserInfoDao;

import rx.functions.Func1;

final class UserDaoApplier implements Func1 {

  @Override public Object call(Object userInfoDao) {
    return CoreOps.queryNonFriendUsers((UserInfoDao) userInfoDao);
  }
}
