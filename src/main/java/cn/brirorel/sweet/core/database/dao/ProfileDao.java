/*
 * Persists the Profile entity in the profile table on top of AbstractUserInfoDao. bindValues and
 * readEntity first call the parent's versions, then handle only the last three columns: message
 * privacy, topic privacy and last login time, at positions 21 to 23. Properties and createTable
 * list all 24 columns in the one order that these indexes rely on. updateAvatar writes the avatar
 * column with a direct SQL update rather than through an entity.
 */
package cn.brirorel.sweet.core.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.model.Profile;

public class ProfileDao extends AbstractUserInfoDao<Profile> {

    //region Property
    public static class Properties {
    
        /**
         * Ordinals are column positions: a statement binds at ordinal + 1 and a cursor reads at
         * offset + ordinal. So lastLogin, at ordinal 23, is bound at index 24 and read at offset +
         * 23.
         */
        public static final Property userId = new Property(0, Integer.class, "userId", true, "user_id");
        public static final Property name = new Property(1, String.class, "name", false, "name");
        public static final Property avatar = new Property(2, Integer.class, "avatar", false, "avatar");
        public static final Property gender = new Property(3, Integer.class, "gender", false, "gender");
        public static final Property birthDay = new Property(4, String.class, "birthDay", false, "birth_day");
        public static final Property city = new Property(5, String.class, "city", false, "city");
        public static final Property company = new Property(6, String.class, "company", false, "company");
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
        public static final Property msgPrivacy = new Property(21, Integer.class, "msgPrivacy", false, "msg_privacy");
        public static final Property topicPrivacy = new Property(22, Integer.class, "topicPrivacy", false, "topic_privacy");
        public static final Property lastLogin = new Property(23, Long.class, "lastLogin", false, "last_login_dt");
    }
    //endregion
    
    
    public static final String TABLENAME = "profile";

    /**
     * Standard Dao constructor: Uses the entity DAO's default table name.
     */
    public ProfileDao(DaoConfig config) {
        super(config);
    }

    public ProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // user_id is INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it the rowid
        // alias; an insert with a NULL id gets a new id assigned.
        database.execSQL("CREATE TABLE " + constraint + "profile (" + 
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
                "msg_privacy INTEGER," + // 21: msgPrivacy
                "topic_privacy INTEGER," + // 22: topicPrivacy
                " last_login_dt INTEGER " + ");"); // 23: lastLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        // ifExists false makes execSQL throw when the profile table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "profile";
        database.execSQL(sql);
    }

    @Override
    protected Profile createEntity() {
        // Overrides the parent's factory so that the objects it creates are Profile instances.
        return new Profile();
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Profile entity) {
        // The parent call comes first. This method then binds only slots 22 to 24, which are the
        // statement indexes for ordinals 21 to 23.
        super.bindValues(stmt, entity);

        // These three values are bound with no null test, so this method never writes them as
        // NULL.
        stmt.bindLong(22, entity.getMsgPrivacy());
        stmt.bindLong(23, entity.getTopicPrivacy());
        stmt.bindLong(24, entity.getLastLoginTime());
    }


    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, Profile entity, int offset) {
        super.readEntity(cursor, entity, offset);

        // Offsets 21 to 23 pair with bind indexes 22 to 24 above. Moving one of these columns
        // means changing both places and createTable.
        entity.setMsgPrivacy(cursor.getInt(offset + 21));
        entity.setTopicPrivacy(cursor.getInt(offset + 22));
        entity.setLastLoginTime(cursor.getLong(offset + 23));
    }

    /**
     * With a null where clause, db.update changes every row in the profile table, so all stored
     * profiles get this avatar at once. No entity objects in memory are updated.
     */
    public void updateAvatar(int avatar) {
        ContentValues values = new ContentValues();
        values.put(Properties.avatar.columnName, avatar);
        db.update(TABLENAME, values, null, null);
    }
}
