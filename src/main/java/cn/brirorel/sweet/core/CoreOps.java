/*
 * Static helpers that keep the local user tables in step with the server: reading users and
 * relations, syncing attributes, setting state flags, managing the black list, and sending
 * reports. Most public methods follow one shape: a downloadHelper request whose map step checks
 * isSuccess, writes the result through the DAOs of UserManager's running component, and sometimes
 * posts a named event on the application event bus. The read methods emit the local row first, if
 * there is one, and then the server copy. Setters return an Observable<Boolean> that carries the
 * server's success flag and does nothing until it is subscribed; syncUser, reloadUserInfo and
 * refreshBlackUsers subscribe on the io scheduler themselves and hand results and errors to a
 * DefaultSubscriber.
 */
package cn.brirorel.sweet.core;

import android.app.Fragment;
import android.content.DialogInterface;
import android.database.Cursor;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.api.UserApi;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.database.dao.BlackUserDao;
import cn.brirorel.sweet.core.database.dao.FriendsDao;
import cn.brirorel.sweet.core.database.dao.RelationInfoDao;
import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlackUserInfo;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.StateSettingInfo;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.model.UserSetting;
import cn.brirorel.sweet.util.ConversationQueries;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.AlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CoreOps {

  private CoreOps() { }

  /************** 用户信息读取 ***************/
  public static rx.Observable<UserInfo2> loadUser(final int uid) {
    // No scheduler is set here, so the local DAO read runs on whatever thread the caller
    // subscribes on. The value passed through the chain is the same uid, which is why queryUser
    // ignores its second argument.
    return rx.Observable.just(uid)
        .map(unused -> queryUser(uid, unused))
        .flatMap(user -> fetchRelation(uid, user));
  }

  private static UserInfo2 queryUser(final int uid, final Integer unused) {
    return UserManager.getRunningComponent().getDaoComponent().userInfoDao().loadUser(uid);
  }

  /**
   * userInfo is whatever the local DAO returned and may be null. The cached value and the remote
   * chain are both passed to Observable.concat.
   */
  static rx.Observable<UserInfo2> fetchRelation(final int uid,
                                              final UserInfo2 userInfo) {
    // A failed response becomes null in saveFetchedUser, and onErrorReturn turns a thrown error
    // into the withDefault value. The filter then drops these, so a failed fetch emits nothing and
    // does not end the stream with an error. Only a real fresh user reaches mergeLocalState, which
    // is given the cached local object.
    rx.Observable<UserInfo2> loadUserObservable =
        AppComponent.getInstance().downloadHelper().getUserInfo(uid, 0)
            .map(CoreOps::saveFetchedUser)
            .onErrorReturn(ConversationQueries.withDefault((UserInfo2) null))
            .filter(CoreOps::isNotNull)
            .map(freshUserInfo -> mergeLocalState(userInfo, freshUserInfo));

    // concat subscribes to the remote chain only after the local one completes. Subscribers
    // therefore get the cached user first and the merged server copy second. Example: there is no
    // local row and the request fails, so nothing is emitted and the stream just completes.
    return rx.Observable.concat(
            rx.Observable.just(userInfo).filter(CoreOps::isNotNull),
            loadUserObservable
    );
  }

  /**
   * Boxed Boolean so the method can serve directly as a filter predicate.
   */
  private static Boolean isNotNull(UserInfo2 userInfo) {
    return userInfo != null;
  }

  /**
   * 保存新拉取的用户信息，并保留本地已有用户的部分字段。
   */
  private static UserInfo2 mergeLocalState(UserInfo2 oldUserInfo, UserInfo2 freshUserInfo) {
    // Both database writes happen before the local flags are copied in below.
    UserManager.getRunningComponent().getDaoComponent().userInfoDao().insertOrReplace(freshUserInfo);
    // When the fetched user is the logged-in one, a copy also goes to the current-user table and
    // replaces the UserManager's in-memory user.
    if (freshUserInfo.getUserId() == UserManager.getInstance().getCurrentUid()) {
      UserInfo2 currentUser = freshUserInfo.copy();
      UserManager.getRunningComponent().getDaoComponent().currentUserDao().insertOrReplace(currentUser);
      UserManager.getInstance().replaceUserInfo(currentUser);
    }
    // With no earlier local row, the friend and black list flags come from the local tables.
    if (oldUserInfo != null) {
      // With an earlier local object, its setting state and friend and black flags override the
      // values the server sent.
      freshUserInfo.setSettingState(oldUserInfo.getSettingState());
      freshUserInfo.setFriend(oldUserInfo.isFriend());
      freshUserInfo.setBlackUser(oldUserInfo.isBlackUser());
    } else {
      DaoComponent local = UserManager.getRunningComponent().getDaoComponent();
      freshUserInfo.setFriend(local.friendsDao().isFriend(freshUserInfo.getUserId()));
      freshUserInfo.setBlackUser(local.blackUserDao().hasUserId(freshUserInfo.getUserId()));
    }
    return freshUserInfo;
  }

  /**
   * 同步用户信息。
   *
   * @param uid 用户ID
   */
  public static void syncUser(final int uid) {
    // The DAO component is taken when syncUser is called, on the caller's thread, because just()
    // evaluates its argument at once. The lookup and the request run on io. The call returns at
    // once and reports nothing back, since DefaultSubscriber receives both the result and any
    // error.
    rx.Observable.just(UserManager.getRunningComponent().getDaoComponent())
        .map(daoComponent -> findOrCreateUser(uid, daoComponent))
        .flatMap(user -> updateAttribute(uid, user))
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.io())
        .subscribe(new DefaultSubscriber());
  }

  /**
   * 读取本地用户，不存在时新建一个只带用户ID的对象。
   */
  private static UserInfo2 findOrCreateUser(final int uid, DaoComponent daoComponent) {
    // A new stub has only its user id set, so updateAttribute reads getToken() from a fresh
    // object. A stored user is read with its friend and black flags, which the
    // "user_info_update" it ends in carries to the screens.
    UserInfo2 user = daoComponent.userInfoDao().queryById(uid);
    if (user == null) {
      user = new UserInfo2();
      user.setUserId(uid);
    }
    return user;
  }

  /************** 设置用户标识 **********************/

  /**
   * 设置或清除用户的指定标识
   *
   * @param uid  用户ID
   * @param flag 状态标识
   * @param set  是否设置标识
   */
  public static rx.Observable<Boolean> setUserFlag(final int uid, final int flag, final boolean set) {
    // Reads the local row, fetches it from the server only when it is missing, then sends the
    // changed flag word. The result is false when no user could be found.
    return rx.Observable.just(uid)
        .map(unused -> findUserById(uid, unused))
        .flatMap(user -> ensureUser(uid, user))
        .flatMap(user -> toggleUserFlag(set, flag, uid, user));
  }

  /**
   * 从本地数据库读取用户
   */
  static UserInfo2 findUserById(final int uid, final Integer unused) {
    // Looks the row up by its long primary key, while queryUser goes through the DAO's
    // loadUser(uid).
    return UserManager.getRunningComponent().getDaoComponent().userInfoDao().load(((long) uid));
  }

  private static rx.Observable<UserInfo2> ensureUser(final int uid, final UserInfo2 user) {
    rx.Observable<UserInfo2> result;
    // A server fetch stores the user through saveFetchedUser. A failed response yields null, which
    // toggleUserFlag turns into false. A network error is not caught here and reaches the
    // subscriber.
    if (user != null) {
      result = rx.Observable.just(user);
    } else {
      result = AppComponent.getInstance().downloadHelper().getUserInfo(uid, 0)
          .map(CoreOps::saveFetchedUser);

    }

    return result;
  }

  /**
   * 请求成功时保存并返回用户信息，否则返回 null。
   */
  static UserInfo2 saveFetchedUser(Response<UserInfo2> response) {
    UserInfo2 userInfo;
    // Writes to the database only on success. On failure it returns null and leaves local data
    // untouched, and both callers then filter or check for that null.
    if (response.isSuccess()) {
      UserManager.getRunningComponent().getDaoComponent().userInfoDao().insertOrReplace(response.getData());
      userInfo = response.getData();
    } else {
      userInfo = null;
    }
    return userInfo;
  }

  private static rx.Observable<Boolean> toggleUserFlag(boolean set,
                                             final int flag,
                                             final int uid,
                                             final UserInfo2 user) {
    final rx.Observable<Boolean> result;
    // A missing user gives false without any request.
    if (user == null) {
      result = rx.Observable.just(false);
    } else {
      int flags;
      if (set) {
        // Example: state 5 (binary 101) with flag 2 set gives 7; clearing flag 4 from 5 gives 1
        // (binary 001).
        flags = user.getSettingState() | flag;
      } else {
        flags = user.getSettingState() & ~flag;
      }

      // The local setting state changes only after the server accepts the new flags, so a failed
      // request leaves the stored row as it was.
      result = AppComponent.getInstance().downloadHelper().setRelate(uid, flags)
          .map(responseObj -> {
            if (responseObj.isSuccess()) {
              user.setSettingState(flags);
              UserManager.getRunningComponent().getDaoComponent().userInfoDao().insertOrReplace(user);
            }
            return responseObj.isSuccess();
          });
    }

    return result;
  }

  /**
   * 好友中本地还没有用户信息的用户ID
   */
  private static final String orphanFriendsSql = "select " +
      FriendsDao.Properties.userId.columnName + " from friends where " +
      FriendsDao.Properties.userId.columnName + " not in " +
      "(select " + UserInfoDao.Properties.userId.columnName + " from user_info)";

  /**
   * orphanFriendsSql selects, as its only column, each friend id that has no user_info row, so the
   * emitted cursors are read with getInt(0).
   */
  static Cursor queryNonFriendUsers(UserInfoDao dao) {
    return dao.getDatabase().rawQuery(orphanFriendsSql, null);
  }

  /**
   * Reads column 0 of the cursor's current row at the moment flatMap calls it, so the cursor must
   * still sit on the row that was just emitted.
   */
  static rx.Observable<Response<UserInfo2>> loadUserFromCursor(final Cursor cursor) {
    return AppComponent.getInstance().downloadHelper().getUserInfo(cursor.getInt(0), 0);
  }

  static rx.Observable<Cursor> readCursor(Cursor cursor) {
    return ConversationQueries.fromCursor(cursor, true);
  }

  /**
   * Fetches each friend that lacks local user info, one request per cursor row, and runs on io
   * with errors sent to DefaultSubscriber.
   */
  public static void reloadUserInfo() {
    UserInfoDao dao = UserManager.getRunningComponent().getDaoComponent().userInfoDao();
    rx.Observable.just(dao)
        .map(CoreOps::queryNonFriendUsers)
        .flatMap(CoreOps::readCursor)
        .flatMap(CoreOps::loadUserFromCursor)
        .map(response -> deleteUserInfo(dao, response))
        .subscribeOn(RxSchedulers.io())
        .subscribe(new DefaultSubscriber());
  }

  /**
   * On success it inserts or replaces the fetched user and posts user_info_update. It returns null
   * because the mapped value is never used.
   */
  static Object deleteUserInfo(UserInfoDao dao, Response<UserInfo2> r) {
    if (r.isSuccess()) {
      dao.insertOrReplace(r.getData());
      SweetApplication.getAppComponent().getEventBus().post("user_info_update", r.getData());
    }
    return null;
  }

  /*************** 设置用户标记 *********************/

  /**
   * 更新用户中的标识
   *
   * @param uid   用户ID
   * @param state 标识值
   */
  public static rx.Observable<Boolean> setUserFlagState(int uid, int state) {
    // Replaces the whole setting state with state, with no bitwise merge. After a successful
    // request it creates a stub row holding only the id if the user is not stored.
    return AppComponent.getInstance().downloadHelper().setRelate(uid, state)
        .map(response -> {
          if (response.isSuccess()) {
            UserInfoDao dao = UserManager.getRunningComponent().getDaoComponent().userInfoDao();
            UserInfo2 user = dao.load(((long) uid));
            if (user == null) {
              user = new UserInfo2();
              user.setUserId(uid);
            }
            user.setSettingState(state);
            dao.insertOrReplace(user);
          }
          return response.isSuccess();
        });
  }

  /**
   * 先重置所有本地用户的该标识，再更新指定用户的标识。
   *
   * @param uid   保留此标识的用户
   * @param state 标识值
   */
  public static rx.Observable<Boolean> setUserFlagValue(final int uid, final int state) {
    // After success, every stored user has flagFour cleared in one transaction. The uid row is
    // then written last, so its new setting state replaces whatever the transaction saved for it.
    return AppComponent.getInstance().downloadHelper().setRelate(uid, state)
        .map(response -> {
          if (response.isSuccess()) {
            UserInfoDao dao = UserManager.getRunningComponent().getDaoComponent().userInfoDao();
            UserInfo2 user = dao.load(((long) uid));
            if (user == null) {
              user = new UserInfo2();
              user.setUserId(uid);
            }
            List<UserInfo2> data = dao.loadAll();
            if (data != null) {
              for (UserInfo2 tmp : data) {
                tmp.setFlagFour(false);
              }
            }
            dao.insertOrReplaceInTx(data);

            user.setSettingState(state);
            dao.insertOrReplace(user);
          }

          return response.isSuccess();
        });
  }

  /**
   * 批量更新用户标识
   *
   * @param list the users
   */
  public static rx.Observable<Boolean> saveUsers(List<StateSettingInfo> list) {
    // Builds a userId-to-state map, where a later entry wins for a duplicate id. The map is
    // applied only to users already stored, so ids in the list with no local row are not inserted.
    // A null loadAll returns success before any write.
    return AppComponent.getInstance().downloadHelper().setRelateList(list)
        .map(response -> {
          if (response.isSuccess()) {
            Map<Integer, Integer> stateMap = new HashMap<>();
            for (StateSettingInfo info : list) {
              stateMap.put(info.getUserId(), info.getSettingState());
            }

            UserInfoDao dao = UserManager.getRunningComponent().getDaoComponent().userInfoDao();
            List<UserInfo2> data = dao.loadAll();
            if (data == null) {
              return response.isSuccess();
            }

            for (UserInfo2 user : data) {
              Integer val = stateMap.get(user.getUserId());
              if (val != null) {
                user.setSettingState(val);
              }
            }

            dao.insertOrReplaceInTx(data);
          }

          return response.isSuccess();
        });
  }

  /**
   * 清除用户列表中值为4的标识位并提交。
   *
   * @param userInfoList 要清除标识的用户列表
   */
  public static rx.Observable<Boolean> clearUserFlagBit(@android.support.annotation.NonNull List<StateSettingInfo> userInfoList) {
    // Bit 4 is cleared in the caller's list objects before the request is sent, so the list stays
    // changed even if the request fails. Example: 6 becomes 2, and 3 stays 3.
    for (StateSettingInfo userInfo : userInfoList) {
      userInfo.setSettingState(userInfo.getSettingState() & ~4);
    }

    return AppComponent.getInstance().downloadHelper().setRelateList(userInfoList)
        .map(collect -> {
          // The local update then works like saveUsers, applying the already-cleared states to
          // stored users only.
          if (collect.isSuccess()) {
            Map<Integer, Integer> stateMap = new HashMap<>();
            for (StateSettingInfo setting : userInfoList) {
              stateMap.put(setting.getUserId(), setting.getSettingState());
            }

            UserInfoDao dao = UserManager.getRunningComponent().getDaoComponent().userInfoDao();
            List<UserInfo2> data = dao.loadAll();
            if (data == null) {
              return collect.isSuccess();
            }

            for (UserInfo2 info : data) {
              Integer val = stateMap.get(info.getUserId());
              if (val != null) {
                info.setSettingState(val);
              }
            }

            dao.insertOrReplaceInTx(data);
          }

          return collect.isSuccess();
        });
  }

  /******************* 拉黑用户 ****************/

  /**
   * 确认后把指定用户添加到黑名单。
   *
   * @param activity 从哪个Activity来
   * @param uid      用户ID
   * @return 拉黑操作的结果
   */
  public static rx.Observable<Boolean> confirmBlackUser(
      @android.support.annotation.NonNull final SweetBaseActivity activity, final int uid) {
    // A ReplaySubject hands the result to a subscriber who arrives after the click. If the user
    // cancels, the subject never emits and never completes. Errors become false before the toast,
    // so the subject receives a Boolean and then completion.
    final rx.subjects.ReplaySubject<Boolean> callback = rx.subjects.ReplaySubject.create();
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(R.string.msg_black_add_content);
    builder.setPositiveButton(R.string.ok, (dlgr, which) ->
        addBlackUser(uid)
            .onErrorReturn(ConversationQueries.withDefault(false))
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .doOnNext(confirmed -> {
              ToastUtil.showShort(confirmed ? R.string.msg_black_ok : R.string.msg_black_fail);
            })
            .subscribe((rx.Observer) callback));
    builder.setNegativeButton(R.string.cancel, null);
    builder.show();
    return callback;
  }

  @android.support.annotation.CheckResult
  public static rx.Observable<Boolean> addBlackUser(final int uid) {
    // Nothing runs until the result is subscribed, as CheckResult marks. On success the user is
    // added to the black list with the server time, and the conversation, friend entry, blog
    // entries and draft are removed. Intimacy and unread count drop to 0, and add_black_user is
    // posted last.
    return AppComponent.getInstance().downloadHelper().addBlack(uid)
        .map(response -> {
          if (response.isSuccess()) {
            BlackUserInfo blackUserInfo = new BlackUserInfo();
            blackUserInfo.setUserId(uid);
            blackUserInfo.setTimeStamp(DateUtils.getServerTime());

            DaoComponent daoComponent = UserManager.getRunningComponent().getDaoComponent();
            // 写入拉黑列表
            daoComponent.blackUserDao().insertOrReplace(blackUserInfo);

            // 移除会话
            UserManager.getRunningComponent().getDaoComponent().getConversationDao().deleteConversation(uid);

            // 移除好友
            daoComponent.friendsDao().deleteByKey(((long) uid));
            daoComponent.blogInfoDao().deleteByUserId(uid);

            // 重置亲密度
            RelationInfo relationInfo = daoComponent.relationInfoDao().load(((long) uid));
            if (relationInfo != null) {
              relationInfo.setIntimacyLevel(0);
              daoComponent.relationInfoDao().insertOrReplace(relationInfo);
            }

            // 移除草稿
            daoComponent.messageDraftDao().deleteByKey(((long) uid));

            // 移除未读消息
            UserSetting setting = daoComponent.userRelationDao().load(((long) uid));
            if (setting != null) {
              setting.setCount(0);
              daoComponent.userRelationDao().insertOrReplace(setting);
            }

            SweetApplication.getAppComponent().getEventBus().post("add_black_user", new Object[0]);
          }
          return response.isSuccess();
        });
  }

  /**
   * 把指定用户移出黑名单。
   */
  @android.support.annotation.CheckResult
  @android.support.annotation.NonNull
  public static rx.Observable<Boolean> checkBlackUser(final int uid) {
    // Deletes the local black list row and posts cancel_black_user only when the server reports
    // success.
    return AppComponent.getInstance().downloadHelper().deleteBlack(uid)
        .map(response -> {
          BlackUserDao blackUserDao = UserManager.getRunningComponent()
              .getDaoComponent().blackUserDao();
          if (response.isSuccess()) {
            blackUserDao.deleteByKey(((long) uid));
            SweetApplication.getAppComponent().getEventBus().post("cancel_black_user", new Object[0]);
          }

          return response.isSuccess();
        });
  }

  /**
   * 获取黑名单列表,并更新本地数据库里的内容
   */
  public static void refreshBlackUsers() {
    // Replaces the whole black list table. deleteAll runs before the null check, so a successful
    // response with null data leaves the table empty and posts no event.
    AppComponent.getInstance().downloadHelper().getBlackList()
        .map(response -> {
          if (response.isSuccess()) {
            BlackUserDao blackUserDao = UserManager.getRunningComponent()
                .getDaoComponent().blackUserDao();
            blackUserDao.deleteAll();
            List<BlackUserInfo> blackUserInfos = (List<BlackUserInfo>) response.getData();
            if (blackUserInfos != null) {
              for (BlackUserInfo blackUserInfo : blackUserInfos) {
                // Each entry gets the current server time at refresh, replacing any timestamp it
                // came with.
                blackUserInfo.setTimeStamp(DateUtils.getServerTime());
              }
              blackUserDao.insertOrReplaceInTx(blackUserInfos);

              SweetApplication.getAppComponent().getEventBus().post("update_black_user", new Object[0]);
            }
          }
          return response;
        })
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.io())
        .subscribe(new DefaultSubscriber());
  }

  /*************** 用户举报 *****************/

  /**
   * 显示举报对话框
   *
   * @param referer  举报对象标识
   * @param fragment 从哪个Fragment过来
   */
  public static void showReportDialog(final String referer, @android.support.annotation.NonNull final Fragment fragment) {
    // A fragment whose activity is null also fails the instanceof test and throws.
    if (!(fragment.getActivity() instanceof SweetBaseActivity)) {
      throw new IllegalStateException("activity must be the subclass of BaseActivity");
    } else {
      showReportOptions(referer, (SweetBaseActivity) fragment.getActivity());
    }
  }

  public static void showReportOptions(final String referer,
                                       @android.support.annotation.NonNull SweetBaseActivity activity) {
    // The four items send reason ids 0 to 3 in order, each with type 1.
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.addItem(R.string.report_se, (dlgr, which) -> reportPornography(referer, activity, dlgr, which));
    builder.addItem(R.string.report_adv, (dlgr, which) -> reportAdvertising(referer, activity, dlgr, which));
    builder.addItem(R.string.report_rumor, (dlgr, which) -> reportRumor(referer, activity, dlgr, which));
    builder.addItem(R.string.other, (dlgr, which) -> reportOther(referer, activity, dlgr, which));
    builder.setNegativeButton(R.string.cancel, null);
    builder.show();
  }

  static void reportPornography(String referer, @android.support.annotation.NonNull SweetBaseActivity activity, DialogInterface dialogInterface, int i) {
    reportUser(0, referer, 1, activity);
  }

  static void reportAdvertising(String referer, @android.support.annotation.NonNull SweetBaseActivity activity, DialogInterface dialogInterface, int i) {
    reportUser(1, referer, 1, activity);
  }

  static void reportRumor(String referer, @android.support.annotation.NonNull SweetBaseActivity activity, DialogInterface dialogInterface, int i) {
    reportUser(2, referer, 1, activity);
  }

  static void reportOther(String referer, @android.support.annotation.NonNull SweetBaseActivity activity, DialogInterface dialogInterface, int i) {
    reportUser(3, referer, 1, activity);
  }

  public static void reportUser(int reasonId, final String referer, int type,
                                @android.support.annotation.NonNull SweetBaseActivity activity) {
    // bindUntilDestroy ties the request to the activity's lifetime. The result toast is shown on
    // the main thread.
    AppComponent.getInstance().downloadHelper().addReport(reasonId, referer, type)
        .compose(activity.bindUntilDestroy())
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.main())
        .subscribe(CoreOps::onReportResult, CoreOps::onReportError);
  }

  private static void onReportResult(Response response) {
    // 错误码 1100003 也按举报成功提示
    if (!response.isSuccess() && response.getCode() != 1100003) {
      ToastUtil.showShort(R.string.msg_report_fail);
    } else {
      ToastUtil.showSuccess(R.string.msg_report_ok);
    }
  }

  /**
   * Any error shows the failure toast and is not passed on.
   */
  private static void onReportError(Throwable e) {
    ToastUtil.showShort(R.string.msg_report_fail);
  }

  /***************  获取、更新用户关系 *********************/

  /**
   * 获取与某个用户的关系。
   *
   * @param uid 用户ID
   * @return 表示关系的对象，可能为null。
   */
  @android.support.annotation.CheckResult
  public static rx.Observable<RelationInfo> loadRelation(int uid) {
    // Same shape as loadUser: the DAO is taken at call time, and the local row is read on the
    // subscribing thread.
    return rx.Observable.just(UserManager.getRunningComponent().getDaoComponent().relationInfoDao())
        .map(dao -> queryRelation(uid, dao))
        .flatMap(relationInfo -> mergeRelation(uid, relationInfo));
  }

  static RelationInfo queryRelation(int uid, RelationInfoDao dao) {
    // unique() returns null when no row matches.
    return dao.queryBuilder()
        .where(RelationInfoDao.Properties.userId.eq(uid), new de.greenrobot.dao.query.WhereCondition[0])
        .unique();
  }

  static rx.Observable<RelationInfo> mergeRelation(final int uid,
                                                 final RelationInfo relation) {
    // Only the remote request is moved to io; the cached value is emitted on the subscriber's
    // thread.
    rx.Observable<RelationInfo> remoteObservable =
        AppComponent.getInstance().downloadHelper().getRelation(uid)
            .subscribeOn(RxSchedulers.io())
            .map(response -> saveRelation(uid, response));

    // With a local row the stream emits it and then the server value; without one, only the server
    // value. saveRelation returns getData() even for a failed response, so a failure still emits
    // whatever that holds.
    return relation != null ?
        rx.Observable.concat(
            rx.Observable.just(relation),
            remoteObservable
        )
        : remoteObservable;
  }

  static RelationInfo saveRelation(final int uid,
                                           Response<RelationInfo> response) {
    if (response.isSuccess()) {
      RelationInfoDao dao = UserManager.getRunningComponent().getDaoComponent().relationInfoDao();

      // We must update the relId
      RelationInfo info = response.getData();
      if (info != null) {
        // The returned relation is keyed to the requested uid before it is stored.
        info.setRelId(uid);

        dao.insertOrReplace(info);
      }
    }

    return response.getData();
  }

  /**
   * 按用户的选项拉取用户信息并保存到本地
   */
  static rx.Observable<Boolean> updateAttribute(int userId, UserInfo2 userInfo2) {
    UserApi host = AppComponent.getInstance().downloadHelper();
    // The token is sent as the options; the returned avatar version is compared with the stored one.
    int options = userInfo2.getToken();
    int avatarVersion = userInfo2.getAvatarVersion();

    // avatarVersion is captured before the request, so the comparison in saveUserInfoMap uses the
    // value stored before this sync.
    return host.getUserInfoMap(userId, options)
        .map(response -> saveUserInfoMap(userInfo2, avatarVersion, userId, response))
        .subscribeOn(RxSchedulers.io());
  }

  private static Boolean saveUserInfoMap(UserInfo2 userInfo2, int avatarVersion, int userId, Response response) {
    if (response.isSuccess()) {
      // Nothing is stored or posted on failure. The method returns true whether or not the
      // response succeeded, so the Boolean tells callers nothing about the outcome.
      UserInfo2 freshUserInfo = UserInfo2.fromMap((Map) response.getData(), userInfo2);
      UserManager.getRunningComponent().getDaoComponent().userInfoDao().insertOrReplace(freshUserInfo);
      SweetApplication.getAppComponent().getEventBus().post("user_info_update", freshUserInfo);
      // A null result, or an avatar version that differs from the stored one, drops the cached
      // avatar for userId.
      if (freshUserInfo == null || avatarVersion != freshUserInfo.getAvatarVersion()) {
        Avatar.evict(userId);
      }
    }

    return true;
  }

  /**
   * These package-visible methods pass their arguments unchanged to the private helpers above.
   */
  static UserInfo2 getOrCreateUser(final int uid, DaoComponent daoComponent) {
    return findOrCreateUser(uid, daoComponent);
  }

  static UserInfo2 mergeUser(UserInfo2 oldUserInfo, UserInfo2 freshUserInfo) {
    return mergeLocalState(oldUserInfo, freshUserInfo);
  }

  static Boolean hasUser(UserInfo2 userInfo) {
    return isNotNull(userInfo);
  }

  static Boolean onUserSaved(UserInfo2 userInfo2, int options, int userId, Response response) {
    return saveUserInfoMap(userInfo2, options, userId, response);
  }

  /**
   * Give package code the same toast handling used by reportUser.
   */
  static void showReportResult(Response response) {
    onReportResult(response);
  }

  static void showReportError(Throwable e) {
    onReportError(e);
  }
}
