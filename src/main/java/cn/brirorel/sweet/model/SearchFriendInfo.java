/*
 * Holds one user search result. The name, sex (as a string) and user id come from the JSON keys
 * name, sex and user_id, and two booleans mark whether that user is already a friend or on the
 * blacklist. Plain getters and setters expose each field.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class SearchFriendInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("sex")
    private String sex;

    @SerializedName("user_id")
    private int userId;

    private boolean isFriend; // 是否是好友
    private boolean isBlackUser; //是否是黑名单

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isBlackUser() {
        return isBlackUser;
    }

    public void setBlackUser(boolean blackUser) {
        isBlackUser = blackUser;
    }

    /**
     * Prints isBlackUser first and isFriend last, not in declaration order.
     */
    @Override
    public String toString() {
        return "SearchFriendInfo{" +
                "isBlackUser=" + isBlackUser +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", userId=" + userId +
                ", isFriend=" + isFriend +
                '}';
    }
}
