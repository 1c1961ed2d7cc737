/*
 * Manages the friend list: server calls return Observables, and successful results are mirrored
 * into the running user's friends table. Search results are annotated with local friend and
 * blacklist flags. Changes are announced through event bus posts, which other code can use to
 * refresh lists. The dialog helpers subscribe on the io scheduler, observe on the main thread and
 * are bound to the activity's lifetime. A failure there only hides the loading indicator.
 */
package cn.brirorel.sweet.util;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.EditText;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.PrivacyStateCallback;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.activity.friend.SelectionCallback;
import cn.brirorel.sweet.core.CoreOps;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.database.dao.FriendsDao;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.net.ResponseException;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.SearchFriendInfo;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.view.fragment.LifecycleFragment;

import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendUtils {

    private FriendUtils() {
    }

    private static final String TAG = "FriendUtils";

    /**
     * The database write in saveFriendList runs inside map, so it runs on whichever scheduler the
     * caller subscribes on.
     */
    public static Observable<List<FriendInfo>> getFriendList() {
        return AppComponent.getInstance().uploadHelper().listFriends()
                .map(FriendUtils::saveFriendList);
    }

    /**
     * On success the whole table is cleared before saving, so the server list replaces the local
     * one. A null list on success leaves the table empty. A search key is derived only for friends
     * with a non-null remark alias. The response data is returned unchanged even when the call
     * failed.
     */
    @SuppressWarnings("unchecked")
    static List saveFriendList(Response response) {
        List friendList = (List) response.getData();
        if (response.isSuccess()) {
            FriendsDao friendsDao = UserManager.getRunningComponent().daoComponent().friendsDao();
            friendsDao.deleteAll();
            if (friendList != null) {
                for (FriendInfo friendInfo : (List<FriendInfo>) friendList) {
                    String remark = friendInfo.getRemarkAlias();
                    if (remark != null) {
                        friendInfo.setSearchKey(PinyinUtil.toPinyin(remark));
                    }
                }
                friendsDao.saveAll(friendList);
            }
        }
        return friendList;
    }

    /**
     * Passes type 1 when friendOnly and 5 otherwise. flatMap splits the result into single items,
     * each item gets local flags, and toList regroups them. A failed response surfaces as a
     * ResponseException error.
     */
    @CheckResult
    public static Observable<List<SearchFriendInfo>> searchFriends(@Nullable String keyword,
                                                                   boolean friendOnly) {
        return AppComponent.getInstance().uploadHelper().searchFriends(keyword, friendOnly ? 1 : 5)
                .flatMap(FriendUtils::wrapFriendList)
                .map(FriendUtils::fillFriendDetails)
                .toList();
    }

    /**
     * A null list becomes an empty Observable, so toList still emits an empty list instead of
     * nothing.
     */
    private static Observable<SearchFriendInfo> wrapFriendList(Response<List<SearchFriendInfo>> response) {
        Observable<SearchFriendInfo> observable;
        if (response.isSuccess()) {
            List<SearchFriendInfo> list = response.getData();
            if (list == null) {
                list = new ArrayList<>(0);
            }
            observable = Observable.from(list);
        } else {
            observable = Observable.error(new ResponseException(response));
        }
        return observable;
    }

    /**
     * Reads both flags from the local database for each result, so they reflect the local tables
     * at the time of the search.
     */
    static SearchFriendInfo fillFriendDetails(SearchFriendInfo searchInfo) {
        DaoComponent daoComponent = UserManager.getRunningComponent().daoComponent();
        int userId = searchInfo.getUserId();
        FriendsDao friendsDao = daoComponent.friendsDao();
        searchInfo.setBlackUser(daoComponent.blackUserDao().hasUserId(userId));
        searchInfo.setFriend(friendsDao.isFriend(userId));
        return searchInfo;
    }

    @Nullable
    @CheckResult
    public static Observable<List<SearchFriendInfo>> searchFriendByUserId(int userId) {
        // Searches by id sent as a string with type 0. The result is never an error for a failed
        // response; see buildFriendSearchResult.
        return AppComponent.getInstance().uploadHelper().searchFriends(userId + "", 0)
                .map(response -> wrapFriendSearchResult(userId, response));
    }

    @SuppressWarnings("unchecked")
    static List wrapFriendSearchResult(int userId, Response response) {
        return buildFriendSearchResult(userId, (Response<List<SearchFriendInfo>>) response);
    }

    @NonNull
    private static List<SearchFriendInfo> buildFriendSearchResult(int userId, Response<List<SearchFriendInfo>> response) {
        List<SearchFriendInfo> list = response.getData();
        if (list == null) {
            list = new ArrayList<>();
        }

        FriendsDao friendsDao = UserManager.getRunningComponent().daoComponent().friendsDao();
        if (response.isSuccess()) {
            for (SearchFriendInfo info : list) {
                info.setFriend(friendsDao.isFriend(info.getUserId()));
            }
        } else {
            FriendInfo friend = friendsDao.load((long) userId);
            if (friend != null) {
                SearchFriendInfo info = new SearchFriendInfo();
                info.setUserId(userId);
                info.setFriend(true);
                list.add(info);
            }
        }

        return list;
    }

    @CheckResult
    @NonNull
    public static Observable<Boolean> deleteFriend(int userId) {
        return AppComponent.getInstance().uploadHelper().deleteFriend(userId)
                .map(response -> onFriendDeleted(userId, response));
    }

    /**
     * Local cleanup happens only on success, in this order: delete the row, drop the user from the
     * friend cache, reset the notification add type to 0, then post "update_friend_list". The
     * success flag is returned either way.
     */
    static Boolean onFriendDeleted(int userId, Response response) {
        if (response.isSuccess()) {
            DaoComponent daoComponent = UserManager.getRunningComponent().daoComponent();
            FriendsDao friendsDao = daoComponent.friendsDao();
            friendsDao.deleteByKey((long) userId);
            UserManager.getRunningComponent().friendCache().remove(userId);
            daoComponent.friendNotificationDao().updateAddType(userId, 0);

            SweetApplication.getAppComponent().getEventBus().post("update_friend_list", new Object[0]);
        }
        return response.isSuccess();
    }

    public static void showDeleteFriendDialog(int userId,
                                              @NonNull SweetBaseActivity activity,
                                              @Nullable PrivacyStateCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.msg_do_delete_friend);
        builder.setPositiveButton(R.string.ok,
                (dialogInterface, which) -> onDeleteFriendConfirmed(userId, activity, callback, dialogInterface, which));
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    static void onDeleteFriendConfirmed(int userId,
                                        @NonNull SweetBaseActivity activity,
                                        @Nullable PrivacyStateCallback callback,
                                        DialogInterface dialog, int which) {
        // Binding to the activity's destruction keeps the callback from running after the activity
        // is gone. Errors only hide the loading indicator, and the callback is not called.
        deleteFriend(userId)
                .compose(activity.bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> notifyDeleteResult(callback, response),
                        throwable -> dismissOnDeleteError(activity, throwable));
    }

    private static void notifyDeleteResult(@Nullable PrivacyStateCallback callback, Boolean response) {
        if (callback != null) {
            callback.onStateChanged(response);
        }
    }

    static void dismissOnDeleteError(@NonNull SweetBaseActivity activity, Throwable throwable) {
        activity.hideLoading();
    }

    /**
     * Emits true only when the server accepted the change and the local row was written.
     */
    public static Observable<Boolean> updateFriendInfo(int userId, @NonNull Map<String, Object> fieldMap) {
        return AppComponent.getInstance().uploadHelper()
                .updateFriend(userId, fieldMap)
                .flatMap(response -> saveFriendInfo(userId, fieldMap, response));
    }

    @SuppressWarnings({"unchecked"})
    static Observable saveFriendInfo(int userId, @NonNull Map fieldMap, Response response) {
        if (response.isSuccess()) {
            FriendsDao friendsDao = UserManager.getRunningComponent().daoComponent().friendsDao();
            FriendInfo info = friendsDao.load((long) userId);
            if (info == null) {
                info = new FriendInfo();
                info.setUserId(userId);
            }
            FriendInfo updatedInfo = FriendInfo.updateFromMap(info, fieldMap);

            String remark = info.getRemark();
            String searchKey = PinyinUtil.toPinyin(remark);
            info.setSearchKey(searchKey);

            friendsDao.insertOrReplace(updatedInfo);
        }
        return Observable.just(response.isSuccess());
    }

    public static void showFriendSpace(@NonNull SweetBaseActivity activity, int userId) {
        SpaceActivity.start(activity, userId);
    }

    public static void showVerifyFriendDialog(int userId,
                                              @NonNull SweetBaseActivity activity,
                                              @Nullable SelectionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The inflated layout must have an EditText as its root because of this cast. The dialog
        // cannot be dismissed by touching outside it.
        EditText messageView = (EditText) LayoutInflater.from(activity).inflate(R.layout.view_verify_friend, null);
        builder.setContentView(messageView);
        builder.setTitle(R.string.title_verify_friend);
        builder.setPositiveButton(R.string.send,
                (dialogInterface, which) -> sendVerifyRequest(userId, messageView, activity, callback, dialogInterface, which));
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    static void sendVerifyRequest(int userId, EditText messageView,
                                  @NonNull SweetBaseActivity activity,
                                  @Nullable SelectionCallback callback,
                                  DialogInterface dialog,
                                  int which) {
        // The message is read when Send is pressed; the greeting is always empty.
        String message = messageView.getText().toString();
        String greetings = "";
        // handleAddFriendResult runs in map before observeOn, so its database work runs on the io
        // scheduler, not the main thread.
        AppComponent.getInstance().uploadHelper().addFriend(userId, message, greetings)
                .map(value -> handleAddFriendResult(userId, value))
                .compose(activity.bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> notifyAddFriendResult(callback, userId, response),
                        throwable -> dismissOnError(activity, throwable));
    }

    /**
     * Either of these two response codes leads to the friend being stored locally. The response is
     * passed on unchanged for notifyAddFriendResult.
     */
    static Response handleAddFriendResult(int userId, Response response) {
        if (response.getCode() == 1030011
                || response.getCode() == 1030010) {
            addFriendLocally(userId);
        }
        return response;
    }

    private static void notifyAddFriendResult(@Nullable SelectionCallback callback,
                                              int userId,
                                              Response response) {
        int code = response.getCode();
        // Success and code 1030003 show the same confirmation toast. The two codes that added the
        // friend locally notify the callback instead of showing a toast.
        if (response.isSuccess() || code == 1030003) {
            ToastUtil.showLong(R.string.msg_add_friend_ok);
        } else if (code == 1030011
                || code == 1030010) {
            if (callback != null) {
                callback.onItemChanged(userId);
            }
        } else {
            ToastUtil.showShort(R.string.msg_add_friend_fail);
        }
    }

    static void dismissOnError(@NonNull SweetBaseActivity activity, Throwable throwable) {
        activity.hideLoading();
    }

    /**
     * Resets the notification add type, then inserts a minimal record holding the id and the
     * current server time; insertOrReplace overwrites any existing row. If a contact name is
     * stored for the user, it is pushed as the remark through setRemarkName, which runs in the
     * background. "update_friend_list" is posted before that remark update finishes.
     */
    public static void addFriendLocally(int userId) {
        DaoComponent daoComponent = UserManager.getRunningComponent().daoComponent();
        FriendsDao friendsDao = daoComponent.friendsDao();
        daoComponent.friendNotificationDao().updateAddType(userId, 0);

        FriendInfo info = new FriendInfo();
        info.setUserId(userId);
        info.setDatingTime(DateUtils.getServerTime());

        friendsDao.insertOrReplace(info);

        CoreOps.syncUser(userId);
        String remark = daoComponent.contactDao().loadNameByUserId(userId);
        if (!StringUtils2.isEmpty(remark)) {
            setRemarkName(userId, remark);
        }
        SweetApplication.getAppComponent().getEventBus().post("update_friend_list", new Object[0]);
    }

    public static void setRemarkName(int userId, @NonNull String remark) {
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("remark_name", remark);
        // Both subscribeOn and observeOn use io, so updateRemarkLocally's database write stays off
        // the main thread. Errors are ignored.
        updateFriendInfo(userId, fieldMap)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(value -> updateRemarkLocally(remark, userId, value), FriendUtils::ignoreError);
    }

    /**
     * Updates only the remark and search key columns of the existing row by user id, then
     * refreshes the name cache. It posts "friends", a different event from the
     * "update_friend_list" posted elsewhere.
     */
    static void updateRemarkLocally(@NonNull String remark, int userId, Boolean response) {
        if (response) {
            FriendsDao friendsDao = UserManager.getRunningComponent().daoComponent().friendsDao();
            ContentValues values = new ContentValues();
            values.put(FriendsDao.Properties.remark.columnName, remark);
            values.put(FriendsDao.Properties.searchKey.columnName, PinyinUtil.toPinyin(remark));
            friendsDao.getDatabase().update("friends", values, "user_id=?", new String[]{userId + ""});

            UserNameCache.updateRemark(userId, remark);

            SweetApplication.getAppComponent().getEventBus().post("friends", new Object[0]);
        }
    }

    private static void ignoreError(Throwable throwable) {
    }
    /**
     * display the validation friend dialog
     */
    public static void showVerifyFriendDialog(int userId,
                                              @NonNull LifecycleFragment fragment,
                                              SelectionCallback callback) {
        // A fragment whose host activity is not a SweetBaseActivity, or that has no activity
        // (instanceof on null is false), throws IllegalStateException.
        if (fragment.getActivity() instanceof SweetBaseActivity) {
            showVerifyFriendDialog(userId, (SweetBaseActivity) fragment.getActivity(), callback);
        } else {
            throw new IllegalStateException("the acitity is must be subclass of BaseActivity");
        }
    }

    /**
     * request add other users as friends
     * @param userId the friend's id
     */
    @CheckResult
    public static Observable<Boolean> requestAddFriend(int userId, @NonNull SweetBaseActivity activity) {
        // Sends an empty message and greeting. bindUntilDestroy is applied before map, so the
        // result is dropped once the activity is destroyed.
        return AppComponent.getInstance().uploadHelper().addFriend(userId, "", "")
                .compose(activity.bindUntilDestroy())
                .map(response -> saveFriendIfAdded(userId, response));
    }

    /**
     * Only code 1030011 counts as added here, unlike sendVerifyRequest, which also stores the
     * friend on 1030010.
     */
    static Boolean saveFriendIfAdded(int userId, Response response) {
        if (response.getCode() == 1030011) {
            addFriendLocally(userId);
        }
        return response.getCode() == 1030011;
    }

    /**
     * judge whether the user is one's friend
     * @return return true or false by the friendsDao
     */
    @CheckResult
    public static Observable<Boolean> checkIsFriend(int userId) {
        // The lookup runs at subscription time. Any exception, for example from getting the
        // running component, is replaced by the value from ConversationQueries.constant(false)
        // through onErrorReturn.
        return Observable.just(userId)
                .map(value -> isFriendLocally(userId, value))
                .onErrorReturn(ConversationQueries.constant(false));
    }

    private static Boolean isFriendLocally(int userId, Integer value) {
        FriendsDao friendsDao = UserManager.getRunningComponent().daoComponent().friendsDao();
        // A stored row for the id is treated as the user being a friend.
        FriendInfo info = friendsDao.load((long) userId);
        return info != null;
    }
}
