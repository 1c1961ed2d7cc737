/*
 * Chooses the text shown for a user ID in a view and caches each user's name and remark. display
 * tags the view with the ID and picks a source: the logged-in user's own name, a fixed string for
 * system IDs up to 10000, an entry in the running component's name cache, or else the default
 * followed by a database lookup and, when needed, a user-info request. Results arrive later, so
 * each is shown only if the view still carries the same tag, while the cache is filled regardless.
 * Views are held weakly through WeakViewCallback, so a pending lookup does nothing once its view
 * is gone.
 */
package cn.brirorel.sweet.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.io.CursorUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 用户备注名或昵称缓存。
 */
public class UserNameCache {

    /**
     * The two UNION ALL branches find the user whether it has a row in user_info, in friends or in
     * both; both placeholders take the same ID, and queryFromDatabase reads only the first row.
     */
    private static final String USER_NAME_QUERY =
            "SELECT name,remark FROM user_info u "
                    + " LEFT JOIN friends f ON u.user_id=f.user_id WHERE u.user_id=?"
                    + " UNION ALL SELECT name,remark FROM friends f"
                    + " LEFT JOIN user_info u ON f.user_id=u.user_id WHERE f.user_id=?";

    /**
     * 备注名
     */
    private String remark;
    /**
     * 昵称
     */
    private String name;

    /**
     * Looks in the running component's name cache; null means not cached yet, not that the user
     * has no name.
     */
    @Nullable
    public static UserNameCache get(int id) {
        return UserManager.getRunningComponent().nameCache().get(id);
    }

    public static void display(final int userId, final TextView textView) {
        display(userId, textView, "");
    }

    public static void display(final int userId, final TextView textView, CharSequence defaultValue) {
        display(userId, new TextViewNameCallback(textView), defaultValue);
    }

    /**
     * Same as display(userId, textView), as are showName, load and bindPeerName below.
     */
    public static void bindName(final int userId, final TextView textView) {
        display(userId, textView);
    }

    public static void showName(final int userId, final TextView textView) {
        display(userId, textView);
    }

    public static void load(final int userId, final TextView textView) {
        display(userId, textView);
    }

    public static void bindPeerName(final int userId, final TextView textView) {
        display(userId, textView);
    }

    public static void bindSelfName(final TextView textView) {
        display(UserManager.getInstance().getCurrentUid(), textView);
    }

    /**
     * Same as display with a callback, as is loadName.
     */
    public static void load(final int userId, final WeakViewCallback callback,
                            final CharSequence defaultValue) {
        display(userId, callback, defaultValue);
    }

    public static void loadName(final int userId, final WeakViewCallback callback,
                                final CharSequence defaultValue) {
        display(userId, callback, defaultValue);
    }

    public static void display(final int userId, final WeakViewCallback callback,
                               final CharSequence defaultValue) {
        // The tag is set first so later results can check that the view still shows this user; a
        // reused view gets a new tag, and stale results skip it.
        callback.setTag(userId);
        final UserManager userManager = UserManager.getInstance();
        if (userManager.getCurrentUid() == userId) {
            callback.showText(userManager.getUserInfo().getName());
        } else if (userId <= 10000) {
            // Every ID up to 10000, negatives included, is treated as a system user and never
            // looked up.
            displaySystemName(userId, callback);
        } else {
            final UserNameCache nameCache = get(userId);
            if (nameCache != null) {
                // An entry cached with no name, such as one stored after a failed request, shows
                // the default and is not fetched again.
                if (nameCache.hasName()) {
                    callback.showName(nameCache);
                } else {
                    callback.showText(defaultValue);
                }
            } else {
                callback.showText(defaultValue);
                // The database read runs on the io scheduler and fetchIfMissing on the main
                // thread; the inner request emits on the io scheduler, so fromResponse runs there
                // and the second observeOn brings the result back to the main thread.
                rx.Observable.just((Object) null)
                        .map(new rx.functions.Func1() {
                            @Override
                            public Object call(Object o) {
                                return queryFromDatabase(userId, o);
                            }
                        })
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .flatMap(new rx.functions.Func1() {
                            @Override
                            public Object call(Object userNameCache) {
                                return fetchIfMissing(callback, userId, defaultValue,
                                        (UserNameCache) userNameCache);
                            }
                        })
                        .map(new rx.functions.Func1() {
                            @Override
                            public Object call(Object response) {
                                return fromResponse((Response) response);
                            }
                        })
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(new UserNameSubscriber(callback, userId));
            }
        }
    }

    private static UserNameCache queryFromDatabase(final int userId, Object o) {
        // Always returns an entry, empty when no row matches; the cursor is closed before
        // returning.
        SQLiteDatabase db = UserManager.getRunningComponent().databaseManager().getDatabase();
        final String userIdString = String.valueOf(userId);
        Cursor cursor = db.rawQuery(USER_NAME_QUERY,
                new String[]{userIdString, userIdString});
        UserNameCache cache;
        if (cursor.moveToFirst()) {
            cache = new UserNameCache(cursor);
        } else {
            cache = new UserNameCache();
        }
        CursorUtils.close(cursor);
        return cache;
    }

    /**
     * A database name is cached and shown. If the view was reused or the default isn't blank,
     * nothing is fetched and a non-blank default is cached as the name. Only otherwise is user
     * info requested.
     */
    static rx.Observable fetchIfMissing(final WeakViewCallback callback, final int userId,
                               final CharSequence defaultValue, UserNameCache cache) {
        rx.Observable<Response<UserInfo2>> observable;
        final boolean match = callback.isTagged(userId);
        if (cache.hasName()) {
            UserManager.getRunningComponent().nameCache().put(userId, cache);
            if (match) {
                callback.showName(cache);
            }
            observable = rx.Observable.empty();
        } else if (!match || !StringUtils2.isBlank(defaultValue)) {
            // With a default of "Guest", nothing is fetched and "Guest" is cached as the name, so
            // later displays show it too; with a blank default and the view already reused,
            // nothing is cached and the next display queries again.
            if (!StringUtils2.isBlank(defaultValue)) {
                UserManager.getRunningComponent().nameCache().put(userId,
                        new UserNameCache(defaultValue.toString(), null));
            }
            observable = rx.Observable.empty();
        } else {
            // The only branch that reaches the network: no stored name, a blank default and the
            // view still tagged for this user.
            observable = AppComponent.getInstance()
                    .downloadHelper()
                    .getUserInfo(userId, 0)
                    .subscribeOn(RxSchedulers.io());
        }
        return observable;
    }

    /**
     * A successful response is written to user_info and its name cached with a null remark; a
     * failure gives an empty entry, which UserNameSubscriber still stores.
     */
    static UserNameCache fromResponse(Response response) {
        UserNameCache cache;
        if (response.isSuccess()) {
            UserInfoDao userInfoDao = UserManager.getRunningComponent()
                    .databaseManager()
                    .userInfoDao();
            UserInfo2 userInfo = (UserInfo2) response.getData();
            userInfoDao.insertOrReplace(userInfo);
            cache = new UserNameCache(userInfo.getName(), null);
        } else {
            cache = new UserNameCache();
        }
        return cache;
    }

    public static void displaySystemName(int userId, @NonNull TextView textView) {
        displaySystemName(userId, new TextViewNameCallback(textView));
    }

    /**
     * 设置系统相关用户的昵称。
     *
     * @param userId   用户ID
     * @param callback 显示回调
     */
    public static void displaySystemName(int userId, @NonNull WeakViewCallback callback) {
        // Fixed names: -10002 uses title_my_blog, -10001 friends_new and 10000 helper; any other
        // ID reaching here gets R.string.empty.
        final int resId;
        switch (userId) {
            case -10002:
                resId = R.string.title_my_blog;
                break;
            case -10001:
                resId = R.string.friends_new;
                break;
            case 10000:
                resId = R.string.helper;
                break;
            default:
                resId = R.string.empty;
                break;
        }
        // Clearing the tag stops a lookup still pending for an earlier user from overwriting the
        // fixed text.
        clearTag(callback);
        callback.showText(ResourceUtils.getString(resId));
    }

    public static void clearTag(View view) {
        view.setTag(null);
    }

    public static void clearTag(WeakViewCallback callback) {
        callback.setTag(null);
    }

    public static void put(int userId, String name) {
        updateName(userId, name);
    }

    /**
     * Changes only an entry already cached; nothing is stored for an uncached user, and the
     * database is not touched.
     */
    public static void updateName(int userId, String name) {
        UserNameCache nameCache = UserManager.getRunningComponent().nameCache().get(userId);
        if (nameCache != null) {
            nameCache.name = name;
        }
    }

    /**
     * Same rule as updateName, applied to the remark.
     */
    public static void updateRemark(int userId, String remark) {
        UserNameCache nameCache = UserManager.getRunningComponent().nameCache().get(userId);
        if (nameCache != null) {
            nameCache.remark = remark;
        }
    }

    protected UserNameCache() {

    }

    protected UserNameCache(String name, String remark) {
        this.name = name;
        this.remark = remark;
    }

    /**
     * Column 0 is the name and column 1 the remark, matching the SELECT order of USER_NAME_QUERY.
     */
    protected UserNameCache(Cursor cursor) {
        this.name = cursor.getString(0);
        this.remark = cursor.getString(1);
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }

    boolean hasName() {
        // An entry counts as named if either its name or its remark is non-blank.
        return !StringUtils2.isBlank(name) || !StringUtils2.isBlank(remark);
    }

    public void release() {

    }

    public void applyTo(TextView textView) {
        // Without a name the view keeps whatever text it already had.
        if (hasName()) {
            textView.setText(getDisplayName());
        }
    }

    public String getDisplayName() {
        // The remark wins over the name; with neither, an empty string is returned rather than
        // null.
        return !StringUtils2.isEmpty(remark) ? remark : (name == null ? "" : name);
    }

    public interface UserNameCallback {

        void onName(UserNameCache nameCache);

    }

    /**
     * Holds the view only weakly, so a pending lookup does not keep it alive; every operation does
     * nothing once the view is collected, and subclasses decide how text and names are written.
     */
    public abstract static class WeakViewCallback<T extends View> {

        private final Reference<T> viewRef;

        public WeakViewCallback(T view) {
            this.viewRef = new WeakReference<>(view);
        }

        public void setTag(Object tag) {
            T view = getView();
            if (view != null) {
                view.setTag(tag);
            }
        }

        public boolean isTagged(Object tag) {
            boolean result = false;
            T view = getView();
            // False when the view is gone or the tag is null; display stores the ID boxed as an
            // Integer, so equals compares the numbers.
            if (view != null && tag != null) {
                result = tag.equals(view.getTag());
            }
            return result;
        }

        @Nullable
        public T getView() {
            return viewRef.get();
        }

        void showText(CharSequence defaultValue) {
            T view = getView();
            if (view != null) {
                showText(view, defaultValue);
            }
        }

        void showName(UserNameCache nameCache) {
            T view = getView();
            if (view != null) {
                showName(view, nameCache);
            }
        }

        public abstract void showText(T view, CharSequence defaultValue);

        public abstract void showName(T view, UserNameCache nameCache);
    }

    /**
     * Writes the default as given and a cached entry as its display name.
     */
    public static class TextViewNameCallback extends WeakViewCallback<TextView> {

        public TextViewNameCallback(TextView view) {
            super(view);
        }

        @Override
        public void showText(TextView view, CharSequence defaultValue) {
            view.setText(defaultValue);
        }

        @Override
        public void showName(TextView nameView, UserNameCache nameCache) {
            nameView.setText(nameCache.getDisplayName());
        }

    }
}
