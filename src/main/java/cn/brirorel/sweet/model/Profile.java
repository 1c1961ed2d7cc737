/*
 * Extends UserProfile with account details (email, custom account, phone number, qq, WeChat and an
 * int token), message and topic privacy codes, a search flag and the last login time, all filled
 * by Gson from JSON. Every copy path ends in copy2, which casts the result of UserProfile.copy().
 * The has... helpers test string fields through StringUtils2.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

import cn.brirorel.sweet.util.StringUtils2;

public class Profile extends UserProfile {

    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    public static final int PRIVACY_PUBLIC = 1;
    public static final int PRIVACY_PRIVATE = 0;
    public static final int PRIVACY_FRIENDS = 2;

    @SerializedName("email")
    private String email;

    @SerializedName("custom_account")
    private String account;

    @SerializedName("phonenum")
    private String phoneNumber;

    @SerializedName("qq")
    private String qq;

    @SerializedName("token")
    private int token;

    @SerializedName("weixin")
    private String weChat;

    @SerializedName("msg_privacy")
    private int msgPrivacy;

    @SerializedName("topic_privacy")
    private int topicPrivacy;

    @SerializedName("searchFlag")
    private int searchFlag;

    /**
     * 账户上次登录时间
     */
    @SerializedName("last_login_dt")
    private long lastLoginTime;

    /**
     * Declares CloneNotSupportedException but only delegates to copy2, so clone, copy and copy2
     * all produce the same kind of copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy2();
    }

    /**
     * Because of this override, a caller holding a UserProfile reference gets a Profile back.
     * copy2 calls super.copy() rather than copy(), which keeps this override from recursing into
     * itself.
     */
    @Override
    public UserProfile copy() {
        return copy2();
    }

    public Profile copy2() {
        // The cast succeeds only if UserProfile.copy() returns an object whose runtime class is
        // Profile or a subclass; otherwise it throws ClassCastException.
        return (Profile) super.copy();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public int getSearchFlag() {
        return searchFlag;
    }

    public void setSearchFlag(int searchFlag) {
        this.searchFlag = searchFlag;
    }

    public boolean hasAccount() {
        // True when StringUtils2.isNotEmpty accepts the custom account string. hasPhoneNumber
        // tests phoneNumber in the same way.
        return StringUtils2.isNotEmpty(account);
    }

    public boolean hasPhoneNumber() {
        return StringUtils2.isNotEmpty(phoneNumber);
    }

    public int getMsgPrivacy() {
        return msgPrivacy;
    }

    public void setMsgPrivacy(int msgPrivacy) {
        this.msgPrivacy = msgPrivacy;
    }

    public int getTopicPrivacy() {
        return topicPrivacy;
    }

    public void setTopicPrivacy(int topicPrivacy) {
        this.topicPrivacy = topicPrivacy;
    }

    public boolean hasDisplayName() {
        // Tests the inherited name with StringUtils2.hasText. needsProfile is its exact negation,
        // so a profile whose name fails that test reports needsProfile as true.
        return StringUtils2.hasText(getName());
    }

    public boolean needsProfile() {
        return !hasDisplayName();
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    @Override
    public String toString() {
        // Appends UserProfile's toString after this class's fields.
        return "Profile{" +
                "email='" + email + '\'' +
                ", account='" + account + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", qq='" + qq + '\'' +
                ", token=" + token +
                ", weChat='" + weChat + '\'' +
                ", msgPrivacy=" + msgPrivacy +
                ", topicPrivacy=" + topicPrivacy +
                ", searchFlag=" + searchFlag +
                ", lastLoginTime=" + lastLoginTime +
                '}' + super.toString();
    }
}
