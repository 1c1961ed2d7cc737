package cn.brirorel.sweet.core.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.greenrobot.dao.query.WhereCondition;

import cn.brirorel.sweet.core.database.DatabaseAccessor;
import cn.brirorel.sweet.model.MessageItem;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.io.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public final class MessageItemDao extends DatabaseAccessor {

    private static final String TAG = "MessageItemDao";

    private static final String CONVERSATION_LIST_SQL = new StringBuilder()
        .append(" SELECT T.*, sum(is_read) AS unread_count,INTIMACY_LEVEL FROM (")
        .append(" SELECT message_raw.user_id AS uid, message_raw.name,")
        .append("   text, elem_type, timestamp, state, (1-is_read) AS is_read,")
        .append("    (setting_state NOT NULL AND (setting_state & 1)>0) AS is_top,")
        .append("   0 as is_draft")
        .append(" FROM message_raw LEFT JOIN user_info ON uid = user_info.user_id")
        .append(" ")
        .append(" UNION ALL ")
        .append(" SELECT message_temp.user_id AS uid, message_temp.name, text, elem_type,")
        .append("    timestamp, state, (1-is_read) AS is_read,")
        .append("   (setting_state NOT NULL AND (setting_state & 1)>0) AS is_top ")
        .append(" ,")
        .append("   0 as is_draft")
        .append(" FROM message_temp ")
        .append("  LEFT JOIN user_info ON uid = user_info.user_id")
        .append(" UNION ALL")
        .append(" SELECT MESSAGE_DRAFT.USER_ID as uid,NULL as name,text,-1 as elem_type,")
        .append("   TIME_STAMP, 1 as state,0 as is_read,")
        .append("   (setting_state NOT NULL AND (setting_state & 1)>0) AS is_top,1 as is_draft")
        .append(" FROM MESSAGE_DRAFT LEFT JOIN user_info ON uid = user_info.user_id")
        .append(" UNION SELECT -10001 AS uid, NULL AS name, NULL AS text,-1 AS elem_type,")
        .append("   max(timestamp),1 AS state, sum(1-read_state) AS is_read,0 AS is_top ,")
        .append("   0 as is_draft")
        .append(" FROM friend_notification GROUP BY uid HAVING count(1)>0 ORDER BY timestamp)")
        .append(" T LEFT JOIN RELATION_INFO ON uid=RELATION_INFO.USER_ID")
        .append(" GROUP BY uid ORDER BY is_top DESC,timestamp DESC")
        .toString();

    private static final String SEARCH_SQL = new StringBuilder()
        .append("SELECT uid, CASE WHEN remark NOT NULL AND length(remark)>0 THEN remark ELSE name END AS name, text, timestamp FROM")
        .append(" ( SELECT user_id AS uid, name, text, timestamp,")
        .append("(text like '%%%s%%' escape '\\') AS match_text FROM message_raw")
        .append(" UNION ALL ")
        .append(" SELECT user_id AS uid, name, text, timestamp,")
        .append("(text like '%%%s%%' escape '\\') AS match_text FROM message_temp")
        .append(" ORDER BY match_text,timestamp) ")
        .append(" LEFT JOIN friends ON uid = friends.user_id")
        .append(" WHERE match_text>0 OR name like '%%%s%%' escape '\\'")
        .append(" GROUP BY uid")
        .toString();

    private static final String UNREAD_COUNT_SQL = new StringBuilder()
        .append("SELECT ((SELECT COUNT(0) FROM MESSAGE_RAW WHERE IS_READ=0) + ")
        .append("(SELECT COUNT(0) FROM friend_notification WHERE read_state=0)) AS count")
        .toString();

    private IMMessageRawDao messageRawDao;

    private MessageTempDao messageTempDao;

    public MessageItemDao(SQLiteDatabase db) {
        super(db);
    }

    public void setMessageRawDao(IMMessageRawDao messageRawDao) {
        this.messageRawDao = messageRawDao;
    }

    public void setMessageTempDao(MessageTempDao messageTempDao) {
        this.messageTempDao = messageTempDao;
    }

    public static MessageItem readMessageItem(@NonNull Cursor cursor) {
        MessageItem item = new MessageItem();
        item.setUserId(cursor.getInt(0));
        item.setUserName(cursor.getString(1));
        item.setContentText(cursor.getString(2));
        item.setElemType(cursor.getInt(3));
        item.setTimestamp(cursor.getLong(4));
        item.setState(cursor.getInt(5));
        item.setTop(!cursor.isNull(7) && cursor.getInt(7) > 0);
        item.setDraft(!cursor.isNull(8) && cursor.getInt(8) > 0);
        item.setUnreadCount(cursor.getInt(9));
        item.setStatus(cursor.getInt(10));
        item.setDateText(DateUtils.formatRelativeTime(cursor.getLong(4)));
        return item;
    }

    @NonNull
    public Cursor queryConversations() {
        return rawQuery(CONVERSATION_LIST_SQL);
    }

    public int queryUnreadCount() {
        int unreadCount = 0;
        Cursor cursor = rawQuery(UNREAD_COUNT_SQL);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                unreadCount = cursor.getInt(0);
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return unreadCount;
    }

    public void deleteByUserId(int userId) {
        WhereCondition.StringCondition cond = new WhereCondition.StringCondition("user_id=" + userId);
        messageRawDao.queryBuilder().where(cond).buildDelete().executeDeleteWithoutDetachingEntities();
        messageTempDao.queryBuilder().where(cond).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Search given keyword from IM message database
     *
     * @param keyword given keyword
     * @return search result
     */
    @Nullable
    public List<MessageItem> searchMessages(@NonNull String keyword) {
        final List<MessageItem> results = new ArrayList<>();

        // replace \ with \\ to escape escape symbol
        String condition = keyword.replace("\\", "\\\\");
        // replace % with \% to escape sql wildcard symbol
        condition = condition.replace("%", "\\%");
        // escape single quote for sql string
        condition = condition.replace("'", "''");

        Cursor cursor = rawQuery(String.format(SEARCH_SQL, condition, condition, condition));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    MessageItem item = new MessageItem();
                    item.setUserId(cursor.getInt(0));
                    item.setUserName(cursor.getString(1));
                    item.setContentText(cursor.getString(2));
                    item.setTimestamp(cursor.getLong(3));
                    item.highlight(item.getContentText(), keyword);

                    results.add(item);
                }
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return results;
    }

    public void deleteConversation(int userId) {
        deleteByUserId(userId);
    }

    @Nullable
    public List<MessageItem> search(@NonNull String keyword) {
        return searchMessages(keyword);
    }
}
