/*
 * Maps each Response to CoreOps.deleteUserInfo's result, paired with the UserInfoDao captured at
 * construction, so one DAO instance serves every call.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

final class UserDaoUserApplier implements Func1 {

  private final UserInfoDao dao;

  UserDaoUserApplier(UserInfoDao dao) {
    super();
    this.dao = dao;
  }

  @Override public Object call(Object response) {
    return CoreOps.deleteUserInfo(dao, (Response) response);
  }
}
