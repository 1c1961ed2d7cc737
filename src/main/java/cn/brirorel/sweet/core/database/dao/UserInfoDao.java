/*
 * Persists UserInfo2 in the user_info table on top of AbstractUserInfoDao, handling five columns
 * itself after calling the parent: app state and network type as enum ordinals, setting state, a
 * search key and last login time. Writes go through bindValues, which fills statement slots 22 to
 * 26. Reads go through readEntityValues, which serves both readEntity and loadUser. loadUser's raw
 * join also derives friend, dating-time and blacklist values from the friends and BLACK_USER
 * tables, which the query-builder lookups do not set.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.brirorel.sweet.common.AppState;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.io.CursorUtils;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.PinyinUtil;

public class UserInfoDao extends AbstractUserInfoDao<UserInfo2> {

    //region Property
    public static class Properties {

        /**
         * The ordinal is the column position: a value is bound at ordinal + 1 and read at offset +
         * ordinal, so searchKey at 24 is bound at 25 and read at offset + 24. The grade column in
         * createTable has no entry here, so these bind and read methods never touch it.
         */
        public static final Property userId = new Property(0, Integer.class, "userId", true, "user_id");
        public static final Property name = new Property(1, String.class, "name", false, "name");
        public static final Property avatar = new Property(2, Integer.class, "avatar", false, "avatar");
        public static final Property gender = new Property(3, Integer.class, "gender", false, "gender");
        public static final Property birthDay = new Property(4, String.class, "birthDay", false, "birth_day");
        public static final Property city = new Property(5, String.class, "city", false, "city");
        public static final Property company = new Property(6, String.class, "company", false, "COMPANY");
        public static final Property duty = new Property(7, String.class, "duty", false, "duty");
        public static final Property geo = new Property(8, String.class, "geo", false, "geo");
        public static final Property sexualPreference = new Property(9, Integer.class, "sexualPreference", false, "sexual_preference");
        public static final Property signature = new Property(10, String.class, "signature", false, "signature");
        public static final Property level = new Property(11, Integer.class, "level", false, "level");
        public static final Property points = new Property(12, Integer.class, "points", false, "points");
        public static final Property nextPoints = new Property(13, Integer.class, "nextPoints", false, "next_points");
        public static final Property email = new Property(14, String.class, "email", false, "email");
        public static final Property account = new Property(15, String.class, "account", false, "account");
        public static final Property phoneNumber = new Property(16, String.class, "phoneNumber", false, "phone_number");
        public static final Property qq = new Property(17, String.class, "qq", false, "qq");
        public static final Property token = new Property(18, Integer.class, "token", false, "token");
        public static final Property weiXin = new Property(19, String.class, "weiXin", false, "wei_xin");
        public static final Property searchFlag = new Property(20, Integer.class, "searchFlag", false, "search_flag");
        public static final Property appState = new Property(21, Integer.class, "appState", false, "app_state");//应用前后台状态
        public static final Property netType = new Property(22, Integer.class, "netType", false, "net_type");//网络状态
        public static final Property settingState = new Property(23, Integer.class, "settingSate", false, "setting_state");
        public static final Property searchKey = new Property(24, String.class, "searchKey", false, "search_key");//拼音
        public static final Property lastLogin = new Property(25, Long.class, "lastLogin", false, "last_login_dt");
    }
    //endregion

    public static final String TABLENAME = "user_info";
    private static final String TAG = "UserInfoDao";

    /**
     * Standard Dao constructor: Uses the entity DAO's default table name.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        database.execSQL("CREATE TABLE " + constraint + "user_info (" +
                "user_id INTEGER PRIMARY KEY ," + // 0: userId
                "name TEXT," + // 1: name
                "avatar INTEGER," + // 2: avatar
                "gender INTEGER," + // 3: gender
                "birth_day TEXT," + // 4: birthDay
                "city TEXT," + // 5: city
                "company TEXT," + // 6: company
                "duty TEXT," + // 7: duty
                "geo TEXT," + // 8: geo
                "sexual_preference INTEGER," + // 9: sexualPreference
                "signature TEXT," + // 10: signature
                "level INTEGER," + // 11: level
                "points INTEGER," + // 12: points
                "next_points INTEGER," + // 13: nextPoints
                "email TEXT," + // 14: email
                "account TEXT," + // 15: account
                "phone_number TEXT," + // 16: phoneNumber
                "qq TEXT," + // 17: qq
                "token INTEGER," + // 18: token
                "wei_xin TEXT," + // 19: weiXin
                "search_flag INTEGER," + // 20: searchFlag
                "app_state INTEGER," + // 21: appState
                "net_type INTEGER," + // 22: netType
                "setting_state INTEGER," + // 23: settingState
                "search_key TEXT," + // 24: searchKey
                "last_login_dt INTEGER," + // 25: lastLogin
                "grade INTEGER" + // 26: grade
                ");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_info\"";
        database.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo2 entity) {
        // The parent call comes first. This method then binds slots 22 to 26, one past the
        // ordinals 21 to 25 they store.
        super.bindValues(stmt, entity);

        // Enums are stored by ordinal, so reordering or inserting constants in AppState or
        // NetworkType changes how existing rows decode. A null enum leaves its slot NULL.
        AppState background = entity.getBackground();
        if (background != null) {
            stmt.bindLong(22, background.ordinal());
        }

        NetworkType netType = entity.getNetType();
        if (netType != null) {
            stmt.bindLong(23, netType.ordinal());
        }

        // settingState and lastLoginTime are bound without a null test, so they are never written
        // as NULL here.
        stmt.bindLong(24, entity.getSettingState());

        // The search key is recomputed from the current name on every write, so the entity's own
        // searchKey value is not what gets stored. A null result leaves the column NULL.
        String searchValue = PinyinUtil.toPinyin(entity.getName());
        if (searchValue != null) {
            stmt.bindString(25, searchValue);
        }

        stmt.bindLong(26, entity.getLastLoginTime());
    }


    protected UserInfo2 newEntity() {
        return new UserInfo2();
    }

    @Override
    protected UserInfo2 createEntity() {
        // Delegates to newEntity, so a subclass that overrides newEntity changes the type this DAO
        // builds.
        return newEntity();
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, UserInfo2 entity, int offset) {
        // All reads go through readEntityValues so that loadUser can apply the same column mapping
        // to its own joined cursor.
        readEntityValues(cursor, entity, offset);
    }

    protected void readEntityValues(Cursor cursor, UserInfo2 entity, int offset) {
        super.readEntity(cursor, entity, offset);

        // A NULL column maps to a null enum. A stored ordinal at or beyond values().length throws
        // ArrayIndexOutOfBoundsException. For example, ordinal 1 decodes to the second declared
        // AppState constant.
        Integer backgroundOrdinal = cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21);
        entity.setBackground(backgroundOrdinal == null ? null : AppState.values()[backgroundOrdinal]);

        Integer netTypeOrdinal = cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22);
        entity.setNetType(netTypeOrdinal == null ? null : NetworkType.values()[netTypeOrdinal]);

        entity.setSettingState(cursor.getInt(offset + 23));

        entity.setSearchKey(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));

        entity.setLastLoginTime(cursor.getLong(offset + 25));
    }


    @NonNull
    public UserInfo2 getOrCreateUser(int userId) {
        // Never returns null: when no row exists, it returns a new, unsaved UserInfo2 that carries
        // only the user id.
        UserInfo2 user = loadUser(userId);
        if (user == null) {
            user = new UserInfo2();
            user.setUserId(userId);
        }
        return user;
    }

    @Nullable
    public UserInfo2 loadUser(int userId) {
        UserInfo2 user = null;
        // u.* fills positions 0-26, so dateTime is column 27 and is_friend is 28; is_black is
        // looked up by name. Each IN test yields 1 when the id is listed in friends or BLACK_USER,
        // else 0.
        String sql = "select u.*, f.dating_time as dateTime ,(" + userId + " in " +
                "( select user_id " +
                " from " + "friends" + ")) as is_friend," +
                "(" + userId + " in " +
                "(select user_id " +
                "from " + "BLACK_USER" + ")) as is_black " +
                " from " + TABLENAME + " u " +
                " left join  " + "friends" + " f on   u.user_id = f.user_id" +
                " where u.user_id = " + userId;
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            try {
                // Only the first row is read. The left join yields one row per matching friends
                // row, and a user absent from friends still yields one row with a NULL
                // dating_time.
                if (c.moveToNext()) {
                    user = new UserInfo2();
                    readEntityValues(c, user, 0);
                    long dateTime = c.getLong(27);
                    boolean isFriend = c.getInt(28) > 0;
                    user.setFriend(isFriend);
                    // The date time is applied only to friends, so a non-friend keeps the entity's
                    // default. If user 7 is listed in friends, is_friend is 1, and both
                    // setFriend(true) and setDateTime(dating_time) run.
                    if (isFriend) {
                        user.setDateTime(dateTime);
                    }
                    // is_black is located by name, while dateTime and is_friend use the fixed
                    // indexes 27 and 28, which depend on user_info having exactly 27 columns.
                    user.setBlackUser(c.getLong(c.getColumnIndex("is_black")) > 0);
                }
            } finally {
                // Closing in finally releases the cursor even when reading a value throws.
                CursorUtils.close(c);
            }
        }
        return user;
    }

    public UserInfo2 queryUser(int userId) {
        // user_id is the primary key, so unique() sees at most one row and returns null when there
        // is none. Friend, dating-time and blacklist values are not set on this path.
        return queryBuilder().where(Properties.userId.eq(userId)).unique();
    }

    /**
     * Returns -1 when the query gives no cursor, and 0 (no flags) when no row has this user id.
     */
    public int getSettingState(int userId) {
        Cursor c = db.query(TABLENAME, new String[]{Properties.settingState.columnName}, "user_id=?", new String[]{"" + userId}, null, null, null, null);
        int settingsState = 0;
        if (c == null) {
            return -1;
        } else if (c.moveToNext()) {
            settingsState = c.getInt(0);
        }
        CursorUtils.close(c);
        return settingsState;
    }

    /**
     * findUser and getUser are aliases of queryUser. queryById goes through loadUser instead, so
     * it also fills the friend and blacklist values.
     */
    public UserInfo2 findUser(int userId) {
        return queryUser(userId);
    }

    public UserInfo2 queryById(int userId) {
        return loadUser(userId);
    }

    /**
     * insertOrReplace replaces any existing row that has the same user_id as a whole, and returns
     * the row id. saveUser delegates here.
     */
    public long save(UserInfo2 entity) {
        return insertOrReplace(entity);
    }

    public UserInfo2 getUser(int userId) {
        return queryUser(userId);
    }

    public long saveUser(UserInfo2 entity) {
        return save(entity);
    }
}
