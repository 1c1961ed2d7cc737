/*
 * Describes one blacklisted user. The avatar id, name and user id come from the JSON keys avatar,
 * name and user_id, and a search key and a timestamp sit beside them, all with plain getters and
 * setters.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class BlackUserInfo {
    @SerializedName("avatar")
    private int avatarId;

    @SerializedName("name")
    private String name;

    @SerializedName("user_id")
    private int userId;
    private String searchKey; //搜索关键字
    private long timeStamp;


    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "BlackUserInfo{" +
                "avatarId=" + avatarId +
                ", name='" + name + '\'' +
                ", userId=" + userId +
                ", searchKey='" + searchKey + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
