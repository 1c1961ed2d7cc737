/*
 * Holds one row of a message list keyed by user: the last message text, time, send state, unread
 * count, pinned and draft flags, a formatted date, and an optional highlighted copy of search
 * text. equals and hashCode treat items with the same userId as the same row, while differsFrom
 * reports whether that row's shown fields changed. highlight builds a colored span over the first
 * literal match of a search string.
 */
package cn.brirorel.sweet.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息列表项
 */
public class MessageItem {

    private static final String TAG = "MessageItem";

    /**
     * 对应的用户Id
     */
    private int userId;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 消息内容
     */
    private String contentText;

    /**
     * 消息类型
     */
    private int elemType;

    /**
     * 消息时间戳
     */
    private long timestamp;

    /**
     * 消息日期
     */
    private CharSequence dateText;

    /**
     * 消息状态（用于发送的消息）
     */
    private int state;

    /**
     * 搜索命中的内容
     */
    private CharSequence highlightText;

    /**
     * 未读消息数量
     */
    private int unreadCount;

    /**
     * 该会话是否置顶
     */
    private boolean isTop;

    /**
     * 是否是草稿消息
     */
    private boolean isDraft;


    /**
     * 附加状态
     */
    private int status;

    public MessageItem()
    {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getElemType() {
        return elemType;
    }

    public void setElemType(int elemType) {
        this.elemType = elemType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CharSequence getDateText() {
        return dateText;
    }

    public void setDateText(CharSequence dateText) {
        this.dateText = dateText;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    /**
     * 比较两个MessageItem是不是存在差异（除了id之外，还有些字段是动态修改的）
     * @param another 要比较的另一个对象
     * @return 返回true则存在差异（需要更新）
     */
    public boolean differsFrom(MessageItem another) {

        // Compares the fields listed one by one and handles null strings on either side. elemType,
        // status and highlightText are not compared, so a change in only those reports no
        // difference. Passing null for another throws NullPointerException at the first field
        // access.
        return    userId != another.userId ||
                timestamp != another.timestamp ||
                state != another.state ||
                unreadCount != another.unreadCount ||
                isTop != another.isTop ||
                isDraft != another.isDraft ||
                (userName != null ? !userName.equals(another.userName) : another.userName != null)
                ||
                (contentText != null ? !contentText.equals(another.contentText) : another.contentText != null)
                ||
                (dateText != null ? !dateText.equals(another.dateText) : another.dateText != null)
                ;
    }

    /**
     * Identity rests on userId alone, so two items for the same user are equal even when their
     * text, time or counts differ. Use differsFrom to detect those changes.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageItem that = (MessageItem) o;

        if (userId != that.userId) return false;

        return true;
    }

    /**
     * Matches equals: the hash is the userId itself, so items with equal ids always hash the same.
     */
    @Override
    public int hashCode() {
        return userId;
    }

    /**
     * Stays null until highlight finds a match.
     */
    public CharSequence getHighlightText() {
        return highlightText;
    }

    public void highlight(String origin, String patternString) {

        // A null argument returns at once and leaves any earlier highlightText as it was.
        if(origin == null || patternString == null) {
            return;
        }
        // The backslash must be escaped first; doing it later would double the backslashes just
        // added for the other characters. For example, the search a.b becomes a\.b and then
        // matches only the literal text a.b, not axb.
        patternString = patternString.replace("\\", "\\\\");
        patternString = patternString.replace(".", "\\.");
        patternString = patternString.replace("*", "\\*");
        patternString = patternString.replace("+", "\\+");
        patternString = patternString.replace("$", "\\$");
        patternString = patternString.replace("^", "\\^");
        patternString = patternString.replace("|", "\\|");
        patternString = patternString.replace("?", "\\?");
        patternString = patternString.replace("(", "\\(");
        patternString = patternString.replace(")", "\\)");
        patternString = patternString.replace("{", "\\{");
        patternString = patternString.replace("}", "\\}");
        patternString = patternString.replace("[", "\\[");
        patternString = patternString.replace("]", "\\]");

        // Only the first match gets a span; later occurrences in origin stay plain.
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(origin);
        // When nothing matches, highlightText is not cleared, so the highlight from an earlier
        // call remains.
        if(matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            SpannableStringBuilder highlightContent = new SpannableStringBuilder(origin);
            // SPAN_INCLUSIVE_INCLUSIVE means text inserted at either edge of the match also takes
            // the color.
            highlightContent.setSpan(
                    new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorPrimary)),
                    start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            highlightText = highlightContent;
        }
    }

    @Override
    public String toString() {
        return "MessageItem{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", contentText='" + contentText + '\'' +
                ", elemType=" + elemType +
                ", timestamp=" + timestamp +
                ", dateText=" + dateText +
                ", state=" + state +
                ", highlightText=" + highlightText +
                ", unreadCount=" + unreadCount +
                ", isTop=" + isTop +
                ", isDraft=" + isDraft +
                '}';
    }

}
