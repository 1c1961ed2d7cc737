/*
 * Maps FriendInfo entities to the friends table through greenDAO, keyed by user id, and adds raw
 * SQL queries joining friends with user_info. Those queries build display lists, search results
 * and selection lists. Each query picks the display name and search key the same way: the friend's
 * remark when non-empty, otherwise user_info's name and search key. Results are ordered by that
 * chosen key. saveAll computes each friend's pinyin search key before writing, so searches on the
 * stored key match the remark alias.
 */
package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.dao.Property;

import cn.brirorel.sweet.activity.account.GlobalSearchActivity;
import cn.brirorel.sweet.core.database.DaoSession;
import cn.brirorel.sweet.io.CursorUtils;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.SelectableFriendInfo;
import cn.brirorel.sweet.model.StateSettingInfo;
import cn.brirorel.sweet.util.PinyinUtil;
import cn.brirorel.sweet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FriendsDao extends de.greenrobot.dao.AbstractDao<FriendInfo, Long> {

    public static final String TABLENAME = "friends";
    public static final String TAG = "FriendsDao";

    /**
     * Properties of entity FriendInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key; getKey and updateKeyAfterInsert use it as the entity key.
         */
        public final static Property userId = new Property(0, Integer.class, "userId", true, "user_id");

        public final static Property remark = new Property(1, String.class, "remark", false, "remark");

        public final static Property DatingTime = new Property(2, Long.class, "datingTime", false, "dating_time");

        public final static Property searchKey = new Property(3, String.class, "searchKey", false, "search_key");
    }


    public FriendsDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }

    public FriendsDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals used by bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "friends (" +
                "user_id INTEGER PRIMARY KEY ," + // 0: userId
                "remark TEXT," + // 1: remark
                "dating_time TEXT," + // 2: datingTime
                "search_key TEXT);"); // 3: searchKey
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "friends";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FriendInfo entity) {
        // Clears the reused statement so a skipped null remark or search key binds as NULL.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getUserId());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(2, remark);
        }

        // Bound unconditionally, so dating_time is never written as NULL by this DAO.
        stmt.bindLong(3, entity.getDatingTime());

        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(4, searchKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FriendInfo readEntity(Cursor cursor, int offset) {
        FriendInfo entity = new FriendInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FriendInfo entity, int offset) {
        // Reads columns relative to offset, in the same order they are bound.
        entity.setUserId(cursor.getInt(offset));
        entity.setRemark(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDatingTime(cursor.getLong(offset + 2));
        entity.setSearchKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(FriendInfo entity, long rowId) {
        // The user id is an INTEGER PRIMARY KEY, so it equals the SQLite rowid and can serve
        // directly as the key.
        return (long) entity.getUserId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(FriendInfo entity) {
        if (entity != null) {
            return (long) entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * A null list is a no-op. Each friend gets its search key from the pinyin of its remark alias
     * just before the write. insertOrReplace then overwrites any existing row with the same user
     * id.
     */
    public void saveAll(@Nullable List<FriendInfo> friends) {
        if (friends != null) {
            for (FriendInfo friend : friends) {
                String searchKey = PinyinUtil.toPinyin(friend.getRemarkAlias());
                friend.setSearchKey(searchKey);
                insertOrReplace(friend);
            }
        }
    }

    public long countFriends() {
        // Counts every row except user id 10000, the id that loadFriendList treats as the helper
        // account.
        long count = queryBuilder()
                .where(Properties.userId.notEq(10000), new WhereCondition[0])
                .buildCount()
                .count();
        return count;
    }

    /**
     * Format template: %% becomes a literal %, so the first three placeholders match as substrings
     * ('%key%'). The two search_key placeholders use the given pattern as-is. escape '\' lets
     * escaped % and \ in the key match literally. The WHERE equality drops friends without a
     * user_info row. display_name and search_key in WHERE and ORDER BY refer to the SELECT
     * aliases.
     */
    public static final String SEARCH_SQL =
            "select distinct f.user_id,case when length(f.[remark])>0 then f.remark else u.name end as display_name ,u.[account], u.phone_number," +
                    "case when length(f.[remark])>0 then f.[search_key] else u.[search_key] end as search_key  from  friends f left join user_info u where f.user_id = u.user_id and " +
                    "( phone_number like '%%%s%%' escape '\\' or display_name like '%%%s%%' escape '\\' or account like '%%%s%%' escape '\\' "+
                    " or f.[search_key] like '%s' escape '\\' or u.[search_key] like '%s' escape '\\')"
                    +" order by search_key asc";

    public boolean isFriend(int userId){
        // unique() yields null when no row matches; the primary key rules out more than one match.
        return queryBuilder().where(Properties.userId.eq(userId), new WhereCondition[0]).build().unique() !=null;
    }

    @Nullable
    public List<FriendInfo> loadFriendList(){
        List<FriendInfo> friends = new ArrayList<>();
        // Blacklisted users are excluded. The remark field of each returned FriendInfo receives
        // the display name, which is the remark if non-empty, else the user_info name.
        String sql = "select f.user_id ,u.[name] as nick_name,case when length(f.remark)>0  then f.remark else u.[name] end as display_name," +
                "case when length(f.remark)>0   then f.search_key else u.search_key end as search_key  from friends f " +
                "left join user_info u " +
                "on f.user_id = u.user_id where f.user_id not in (select user_id from black_user)   "+
                "order by search_key asc";

        // Tracks whether the helper id appeared among the query rows.
        boolean hasHelper = false;
        Cursor c = db.rawQuery(sql, null);
        if(c !=null){
            try{
                while(c.moveToNext()){
                    FriendInfo info = new FriendInfo();
                    info.setUserId(c.getInt(0));
                    info.setNickName(c.getString(1));
                    info.setRemark(c.getString(2));
                    info.setSearchKey(c.getString(3));
                    if(info.getUserId() == 10000){
                        hasHelper = true;
                    }

                    friends.add(info);
                }
            }finally {
                CursorUtils.close(c);
            }

        }
        // The helper account (user id 10000) is always part of the list
        if(!hasHelper)
            friends.add(FriendInfo.createHelperFriend());
        // A helper entry added here sits at the end of the list, outside the search_key ordering.
        return friends;
    };

    @NonNull
    public List<GlobalSearchActivity.FriendSearchInfo> searchFriends(@NonNull String key){
        List<GlobalSearchActivity.FriendSearchInfo> result = new ArrayList<>();
        // Backslashes are escaped before % so the escapes added for % are not doubled. Single
        // quotes are then doubled for the SQL literal. For example, a%b' becomes a\%b''.
        String constraint = key.replace("\\","\\\\").replace("%","\\%");
        constraint =  constraint.replace("'","''");
        // The pattern goes into the two search_key placeholders; only its quotes are doubled.
        String pinyin = StringUtils2.toSearchKeyPattern(key);
        if (pinyin != null) {
            pinyin = pinyin.replace("'", "''");
        }
        // Five arguments for the five %s placeholders: three escaped constraints, then the pattern
        // twice.
        String sql = String.format(SEARCH_SQL, constraint, constraint, constraint, pinyin,pinyin);
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor != null){
            try {
                while(cursor.moveToNext()){
                    GlobalSearchActivity.FriendSearchInfo info = new GlobalSearchActivity.FriendSearchInfo();
                    // Stores the raw key, not the escaped form.
                    info.setConstraint(key);
                    info.setUserId(cursor.getInt(0));

                    String showName = cursor.getString(1);

                    // Null names and keys become empty strings, so callers get non-null values.
                    if(showName == null)
                        showName = "";
                    info.setShowName(showName);
                    String account = cursor.getString(2);
                    String phone = cursor.getString(3);
                    info.setCustomAccount(account);
                    info.setPhoneNumber(phone);

                    String searchedKey = cursor.getString(4);

                    if(searchedKey == null)
                        searchedKey = "";
                    info.setSearchedKey(searchedKey);
                    result.add(info);
                }
            }finally {
                CursorUtils.close(cursor);
            }

        }

        return result;
    }

    /**
     * Three UNION ALL blocks with identical columns: user_id, name, best_friend, relate,
     * story_privacy, grade, search_key, setting_state. The first block lists friends with grade >=
     * 60. The second lists friends found in the recent-message subquery. In that subquery, ORDER
     * BY timestamp desc limit 10 applies to the combined message_raw/message_temp result. The
     * third lists every friend. UNION ALL does not deduplicate, so one friend can appear in
     * several blocks. story_privacy is the setting_state bit with value 4.
     */
    public static final String SELECTABLE_SQL =
            "select* from (select  " +
                    "f.user_id," +
                    "case when length(f.remark)<>0 then f.remark else  u.[name]  end as name  ," +
                    "case when u.grade >=60 then 1 else 0 end as best_friend," +
                    "0 as relate, " +
                    " (u.setting_state &4) as story_privacy, " +
                    "u.[grade], " +
                    "case when length(f.remark)<>0 then f.search_key else  u.search_key  " +
                    "end as search_key,u.setting_state " +
                    "   from friends f left join user_info u on f.user_id = u.user_id where best_friend = 1 order by best_friend desc ,search_key asc " +
                    ")  union all " +
                    "select * from (" +
                    "select  " +
                    "f.user_id,case when  length(f.remark)<>0 then f.remark else  u.[name]  end as name  ," +
                    "0 as best_friend," +
                    "case when f.[user_id] in (select user_id from (select  "+IMMessageRawDao.Properties.userId.columnName+",timestamp  from message_raw " +
                    "union all select  "+ MessageTempDao.Properties.userId.columnName+",timestamp from message_temp  group by user_id order by timestamp desc limit 10) )  " +
                    " then 1 else 0 end as relate,  " +
                    "(u.setting_state &4) as story_privacy, " +
                    "u.[grade], " +
                    "case when  length(f.remark)<>0 then f.search_key else  u.search_key " +
                    " end as search_key,u.setting_state " +
                    "   from friends f left join user_info u on f.user_id = u.user_id where relate = 1 " +
                    " " +
                    ")  " +
                    " union all " +
                    " select * from ( " +
                    "select  " +
                    "f.user_id,case when  length(f.remark)<>0 then f.remark else  u.[name]  end as name " +
                    " ,0  as best_friend,0  as relate, " +
                    " (u.setting_state &4) as story_privacy, " +
                    "u.[grade], " +
                    "case when length(f.remark)<>0 then f.search_key else  u.search_key  " +
                    "end as search_key,u.setting_state " +
                    "    " +
                    " from friends f left join user_info u on f.user_id = u.user_id order by search_key asc )";
    /**
     * Reads by position. Index 4 (story_privacy) drives the selected flag, and index 5 (grade) is
     * skipped.
     */
    public List<SelectableFriendInfo> loadSelectableFriends(){
        List<SelectableFriendInfo> result = new ArrayList<>();

        Cursor cursor = db.rawQuery(SELECTABLE_SQL, null);

        if(cursor != null){
            while(cursor.moveToNext()){
                SelectableFriendInfo info = new SelectableFriendInfo();
                info.setUserId(cursor.getInt(0));
                info.setRemark(cursor.getString(1));
                info.setBestFriend(cursor.getInt(2) > 0);
                info.setRelated(cursor.getInt(3) > 0);
                info.setSelected(cursor.getInt(4) > 0);
                info.setSearchKey(cursor.getString(6));

                info.setSettingState(cursor.getInt(7));
                result.add(info);
            }
        }

        CursorUtils.close(cursor);

        return result;
    }
    @NonNull
    public List<SelectableFriendInfo> loadSelectableFriendsBasic(){
        List<SelectableFriendInfo> result = new ArrayList<>();

        Cursor cursor = db.rawQuery(SELECTABLE_SQL, null);

        if(cursor != null){
            while(cursor.moveToNext()){
                SelectableFriendInfo info = new SelectableFriendInfo();
                info.setUserId(cursor.getInt(0));
                info.setRemark(cursor.getString(1));
                info.setBestFriend(cursor.getInt(2) > 0);
                info.setRelated(cursor.getInt(3) > 0);
                info.setSearchKey(cursor.getString(6));

                info.setSettingState(cursor.getInt(7));
                result.add(info);
            }
        }

        CursorUtils.close(cursor);

        return result;
    }

    @Nullable
    public List<StateSettingInfo> loadStoryPrivateFriends(){
        final List<StateSettingInfo> result = new ArrayList<>();
        // In SQLite, & binds tighter than >, so the filter is (state & 4) > 0. It keeps friends
        // whose setting_state has the bit with value 4 set.
        String sql = "select f.user_id as user_id,u.setting_state as state from friends f left join  user_info u on f.user_id = u.user_id where state &4 >0 ";
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor != null){
            while(cursor.moveToNext()){
                StateSettingInfo info = new StateSettingInfo();
                info.setUserId(cursor.getInt(0));
                info.setSettingState(cursor.getInt(1));
                result.add(info);
            }
            CursorUtils.close(cursor);
            // A list, possibly empty, is returned when a cursor was obtained; the null return
            // below covers a null cursor.
            return result;
        }
        return null;
    }


    @NonNull
    public List<GlobalSearchActivity.FriendSearchInfo> search(@NonNull String key) {
        // Delegates to searchFriends with the same key.
        return searchFriends(key);
    }
}
