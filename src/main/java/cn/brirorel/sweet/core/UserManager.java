/*
 * Process-wide singleton that tracks the logged-in user. It restores that user from
 * SharedPreferences, starts and stops the per-user component graph and PaymentManager, caches the
 * profile, and queues callbacks that wait for a restore. Global prefs hold the current and last
 * user ids and the break-out flag. A per-user file holds the token, the account type ordinal and
 * the login time. autoLogin maps the stored handle through UserRestoreFunc on the io scheduler
 * into restoreAccount and startUser, and the result returns on the main thread to notifyPending.
 */
package cn.brirorel.sweet.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.OnlineState;
import cn.brirorel.sweet.core.component.CoreComponent2;
import cn.brirorel.sweet.core.component.DaggerDaoComponent;
import cn.brirorel.sweet.core.component.DaggerManagerComponent;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.database.module.DatabaseModule;
import cn.brirorel.sweet.core.database.module.ManagerModule;
import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.util.RxSchedulers;
import rx.Observable;

import java.util.LinkedList;
import java.util.List;

public final class UserManager {

    private static final String TAG = "UserManager";
    /**
     * Per-user file name prefix: uid 42 uses "prefs_42".
     */
    private static final String PREFS_PREFIX = "prefs_";
    private static final String KEY_LOGIN_USER_ID = "login_user_id";
    private static final String KEY_LAST_LOGIN_USER_ID = "last_login_user_id";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_USER_ACCOUNT_TYPE = "user_account_type";
    private static final String KEY_LOGIN_TIME = "login_time";

    /**
     * Set by breakOut and reset only by clearBreakOut. stopUser leaves it unchanged.
     */
    private static final String KEY_BREAK_OUT = "break_out";

    /**
     * Volatile for the double-checked creation in getInstance. The stored context is the
     * application context, taken in the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile UserManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private UserHandle currentUser;
    private Profile userInfo;
    /**
     * Null means no restore is in progress. Otherwise callers wait here until notifyPending
     * answers them all and resets the field to null.
     */
    private List<ResultCallback> pendingCallbacks;

    /**
     * Created per user in startUser and nulled in stopUser. getUserComponent throws while it is
     * null.
     */
    private PaymentManager userComponent;

    /**
     * Component graph bound to the current uid. It is built in initComponent and released in
     * stopUser.
     */
    private CoreComponent2 runningComponent;

    private UserManager(Context context) {
        this.context = context.getApplicationContext();
        // App-wide preferences, separate from the per-user files returned by getPrefs.
        prefs = SweetApplication.getAppComponent().getPreferences();
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance.
     */
    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(context);
                }
            }
        }

        return instance;
    }

    public static UserManager getInstance() {
        return getInstance(SweetApplication.getInstance());
    }

    /**
     * Reads the field without the instance lock and throws the unchecked UserNotRunningException
     * when no user is started.
     */
    public static CoreComponent2 getRunningComponent() {
        CoreComponent2 component = getInstance().runningComponent;
        if (component == null) {
            throw new UserNotRunningException("User not running.");
        }

        return component;
    }

    /**
     * The DAO component is built and warmed up first, because the manager graph is built on top of
     * it. The blog manager is started last.
     */
    private void initComponent(Context context, int userId) {
        DaoComponent daoComponent = DaggerDaoComponent.builder()
                .databaseModule(new DatabaseModule(context, userId))
                .build();
        daoComponent.warmUp();

        runningComponent = DaggerManagerComponent.builder()
                .managerModule(new ManagerModule(context, userId))
                .daoComponent(daoComponent)
                .build();

        runningComponent.getBlogManager().start();
    }

    /**
     * A second call finds the field null and does nothing.
     */
    private void releaseComponent() {
        if (runningComponent != null) {
            // release() frees the component. The field is then cleared, so
            // getRunningComponent throws afterwards.
            runningComponent.release();
            runningComponent = null;
        }
    }


    @Nullable
    public UserHandle getCurrentUser() {
        synchronized (this) {
            return currentUser;
        }
    }

    public int getCurrentUid() {
        synchronized (this) {
            // 0 means no user. startUser rejects uids of 0 or below.
            return currentUser == null ? 0 : currentUser.getUid();
        }
    }

    @NonNull
    public UserHandle loadLoginUser() {
        // A missing key gives uid 0, which still passes the >= 0 check, so "prefs_0" is read;
        // autoLogin then rejects uid 0. The account type is stored as an ordinal, so reordering
        // AccountType changes what stored values mean.
        int uid = prefs.getInt(KEY_LOGIN_USER_ID, 0);
        String token = null;
        AccountType at = AccountType.PHONE_NUMBER;
        if (uid >= 0) {
            SharedPreferences up = getPrefs(uid);
            token = up.getString(KEY_LOGIN_TOKEN, null);
            int index = up.getInt(KEY_USER_ACCOUNT_TYPE, 0);
            at = AccountType.values()[index];
        }

        UserHandle user = new UserHandle(uid, token);
        user.setAccountType(at);

        return user;
    }

    /**
     * 获取用户上次登陆时间
     */
    public long getLastLoginTime() {
        // Returns -1 when there is no last user or no recorded time. startUser records the time
        // only when the handle is online.
        long loginTime = -1;
        int uid = prefs.getInt(KEY_LAST_LOGIN_USER_ID, 0);
        if (uid > 0) {
            SharedPreferences up = getPrefs(uid);
            loginTime = up.getLong(KEY_LOGIN_TIME, -1);
        }
        return loginTime;
    }

    /**
     * 获取最近一次退出登陆的用户
     */
    @NonNull
    public UserHandle loadLastLoginUser() {
        // stopUser and breakOut remove only KEY_LOGIN_USER_ID, so this still finds the user after
        // a logout.
        int uid = prefs.getInt(KEY_LAST_LOGIN_USER_ID, 0);
        String token = null;
        AccountType at = AccountType.PHONE_NUMBER;
        if (uid >= 0) {
            SharedPreferences up = getPrefs(uid);
            token = up.getString(KEY_LOGIN_TOKEN, null);
            int index = up.getInt(KEY_USER_ACCOUNT_TYPE, 0);
            at = AccountType.values()[index];
        }

        UserHandle user = new UserHandle(uid, token);
        user.setAccountType(at);

        return user;
    }

    @android.support.annotation.MainThread
    public void autoLogin(@NonNull final ResultCallback callback) {
        final UserHandle loginUser = loadLoginUser();
        final List<ResultCallback> pendings = pendingCallbacks;
        // notifyPending(false) also stops any running user and answers earlier waiters with false
        // before this callback is answered.
        if (loginUser.getUid() <= 0 || !loginUser.hasLoginToken()) {
            /*
             * 无登录帐户，直接返回false
             */
            notifyPending(false);
            callback.onResult(false);
            return;
        }

        // A cached profile means the user is already restored, so all waiters are answered at
        // once.
        if (userInfo != null) {
            notifyPending(true);
            callback.onResult(true);
            return;

        }

        // pendings was captured before any change. A caller arriving during a restore joins the
        // same list, which notifyPending answers in one pass.
        if (pendings == null) {
            pendingCallbacks = new LinkedList<>();
        }

        pendingCallbacks.add(callback);

        // The restore runs on the io scheduler, and the consumers run on the main thread, which is
        // where pendingCallbacks is handled. Here the captured handle and the emitted handle are
        // the same.
        Observable.just(loginUser)
                .map(UserRestoreFunc.create(this, loginUser))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(LoginResultConsumer.create(this)
                        , LoginErrorConsumer.create(this));
    }

    /**
     * startUser runs first, then the profile is reloaded from the DAO. The result is true only if
     * a saved profile exists for the uid. A false result makes notifyPending stop the user again.
     */
    Boolean restoreAccount(UserHandle oldUser, UserHandle loginUser) {
        startUser(oldUser);
        Profile userInfo = getRunningComponent().getSettings()
                .getProfileDao().load(Long.valueOf(oldUser.getUid()));
        updateUserInfo(userInfo);
        return userInfo != null;
    }

    /**
     * Any failure, such as a UserNotRunningException from startUser, counts as a failed login.
     */
    void onRestoreError(Throwable e) {
        notifyPending(false);
    }

    /**
     * On false, the user is stopped first, so callbacks already see no running user. The list is
     * cleared even when it is empty.
     */
    void notifyPending(boolean logged) {
        if (!logged) {
            stopUser();
        }

        List<ResultCallback> pendings = pendingCallbacks;
        if (pendings != null && !pendings.isEmpty()) {
            for (ResultCallback cb : pendings) {
                cb.onResult(logged);
            }
        }

        pendingCallbacks = null;
    }

    public PaymentManager getUserComponent() {
        synchronized (this) {
            if (userComponent == null) {
                throw new UserNotRunningException("User not running.");
            }

            return userComponent;
        }
    }

    /**
     * Throws when no profile is loaded. Callers get userInfo.copy2(), not the cached field.
     */
    public Profile getUserInfo() {
        synchronized (this) {
            if (userInfo == null) {
                throw new UserNotRunningException("User not running.");
            }

            return userInfo.copy2();
        }
    }

    public void setUserInfo(@NonNull Profile userInfo) {
        synchronized (this) {
            if (this.userInfo == null) {
                throw new UserNotRunningException("User not running.");
            }

            // With no current user, getCurrentUid returns 0, so any profile with a nonzero id
            // throws here.
            if (userInfo.getUserId() != getCurrentUid()) {
                throw new IllegalStateException("Not same user:" + this.userInfo + " - " + userInfo + ".");
            }

            // The copy is cached, but the argument itself is what gets posted to the event bus.
            this.userInfo = userInfo.copy2();

            SweetApplication.getAppComponent().getEventBus().post(userInfo);
        }
    }

    void updateUserInfo(Profile userInfo) {
        synchronized (this) {
            this.userInfo = userInfo;
        }
    }

    @android.support.annotation.WorkerThread
    void startUser(@NonNull UserHandle user) {
        synchronized (this) {
            int uid = user.getUid();
            String login = user.getLoginToken();

            if (uid <= 0 || !user.hasLoginToken()) {
                throw new UserNotRunningException("User not running:" + user);
            }

            // This local keeps the previous user for the rebuild decision at the end of the
            // method.
            UserHandle currentUser = this.currentUser;
            if (currentUser != null) {
                // Switching to another uid stops the old user first. That removes
                // KEY_LOGIN_USER_ID, which is written again below.
                if (currentUser.getUid() != user.getUid()) {
                    stopUser();
                }
            }

            this.currentUser = user;
            this.currentUser.setState(UserHandle.LoginState.RUNNING);

            // This per-user editor is applied only later, so the login time can be added when the
            // handle is online.
            SharedPreferences.Editor editor = getPrefs(uid).edit();
            editor.putString(KEY_LOGIN_TOKEN, login);
            editor.putInt(KEY_USER_ACCOUNT_TYPE, user.getAccountType().ordinal());

            prefs.edit()
                    .putInt(KEY_LOGIN_USER_ID, uid)
                    .putInt(KEY_LAST_LOGIN_USER_ID, uid)
                    .apply();

            // The online state comes from the handle passed in. A handle from loadLoginUser is
            // OFFLINE by default, so a restore neither posts ONLINE nor records a login time.
            if (user.isOnline()) {
                SweetApplication.getAppComponent().getEventBus()
                        .post(OnlineState.ONLINE);
                //记录上次登录时间
                editor.putLong(KEY_LOGIN_TIME, System.currentTimeMillis());

                // On a first start userComponent is still null, so nothing is notified. Its value
                // here comes from an earlier startUser.
                if (userComponent != null) {
                    userComponent.onUserOnline();
                }
            }

            editor.apply();

            // The previous user (captured before the switch) decides whether components are rebuilt
            if (currentUser == null || currentUser.getUid() != user.getUid()) {
                // A new uid, or no previous user (including after stopUser), rebuilds everything.
                // In this branch userInfo stays null if no profile is stored.
                userComponent = new PaymentManager();
                initComponent(context, user.getUid());

                userInfo = runningComponent.getSettings()
                        .getProfileDao().load(Long.valueOf(user.getUid()));
            } else {
                // Same uid: the running component is kept, and a missing profile is reloaded.
                if (userInfo == null) {
                    userInfo = runningComponent.getSettings()
                            .getProfileDao().load(Long.valueOf(user.getUid()));
                }

                // A blank profile carrying only the uid keeps getUserInfo from throwing.
                if (userInfo == null) {
                    userInfo = new Profile();
                    userInfo.setUserId(user.getUid());
                }
            }
        }
    }

    /**
     * True from a successful startUser until stopUser.
     */
    public boolean isUserRunning() {
        synchronized (this) {
            return currentUser != null && currentUser.isRunning();
        }
    }

    public boolean isUserOnline() {
        synchronized (this) {
            UserHandle user = currentUser;
            return user != null && user.isRunning() && user.isOnline();
        }
    }

    void setOffline() {
        synchronized (this) {
            if (currentUser != null) {
                currentUser.setLineState(OnlineState.OFFLINE);
            }
        }

        // The OFFLINE event is posted after the lock is released.
        SweetApplication.getAppComponent().getEventBus()
                .post(OnlineState.OFFLINE);
    }

    /**
     * Forgets the current login id and sets the break-out flag. The user stays running with its
     * components. Only the in-memory token is cleared, and the per-user file still holds it.
     */
    void breakOut() {
        prefs.edit().remove(KEY_LOGIN_USER_ID)
                .putBoolean(KEY_BREAK_OUT, true)
                .apply();

        if (currentUser != null) {
            currentUser.setLineState(OnlineState.OFFLINE);
            currentUser.setLoginToken((String) null);
        }
    }

    public boolean isBreakOut() {
        return prefs.getBoolean(KEY_BREAK_OUT, false);
    }

    public void clearBreakOut() {
        prefs.edit().putBoolean(KEY_BREAK_OUT, false)
                .apply();

    }

    void stopUser() {
        synchronized (this) {
            // Removes only KEY_LOGIN_USER_ID, so loadLastLoginUser and getLastLoginTime still see
            // this user.
            prefs.edit().remove(KEY_LOGIN_USER_ID)
                    .apply();

            if (currentUser != null) {
                currentUser.setState(UserHandle.LoginState.STOPPED);
                currentUser.setLineState(OnlineState.OFFLINE);
                currentUser = null;
            }

            // Both per-user components are dropped, so the getters throw UserNotRunningException
            // until the next startUser.
            userComponent = null;
            releaseComponent();
        }
    }

    public void startService(final int userId, final String loginToken, AccountType at) {
        // Delegates to CoreService and does not change this object's state directly.
        CoreService.startLogin(context, userId, loginToken, at);
    }

    public void stopService() {
        // Throws instead of sending a logout when no user is running.
        if (!isUserRunning()) {
            throw new UserNotRunningException("User not running.");
        }

        CoreService.logout(context);
    }

    @NonNull
    SharedPreferences getPrefs(int userId) {
        // One private preferences file per uid, named PREFS_PREFIX followed by the uid.
        return context.getSharedPreferences(PREFS_PREFIX + userId,
                Context.MODE_PRIVATE);
    }


    public static UserManager from(Context context) {
        return getInstance(context);
    }

    public static Profile currentAccount() {
        return getInstance().getUserInfo();
    }

    @android.support.annotation.MainThread
    public void addPendingCallback(@NonNull ResultCallback callback) {
        // While a restore is pending, the callback joins the queue. Otherwise it is answered at
        // once with isUserRunning.
        if (pendingCallbacks != null) {
            pendingCallbacks.add(callback);
        } else {
            callback.onResult(isUserRunning());
        }
    }

    public Profile getProfile() {
        return getUserInfo();
    }

    public void replaceUserInfo(@NonNull Profile userInfo) {
        setUserInfo(userInfo);
    }

    public DaoComponent getStore() {
        return getRunningComponent().getSettings();
    }

    public IMManager imManager() {
        return getRunningComponent().getImManager();
    }

    /**
     * success is true only when the restore loaded a stored profile.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

}
