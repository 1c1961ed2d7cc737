/*
 * Holds a nickname, gender text, avatar path, numeric sex code, open id, access token and expiry
 * time. Gson fills it from JSON, and it travels between Android components as a Parcelable.
 * getGender prefers the numeric sex code over the stored gender text. The parcel layout is String,
 * String, String, int, String, String, long, and the Parcel constructor reads in that same order.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.ResourceUtils;

public class ThirdAccountInfo implements Parcelable {

    public static final Parcelable.Creator<ThirdAccountInfo> CREATOR = new ThirdAccountInfoCreator();

    @SerializedName("nickname")
    private String nickName;

    private String gender;

    @SerializedName("headimgurl")
    private String avatarPath;

    /**
     * getGender treats -1 as "no numeric code". Gson goes through the public no-arg constructor,
     * so this -1 remains when the JSON has no sex key.
     */
    @SerializedName("sex")
    private int sex = -1;

    private String openId;
    private String accessToken;
    private long expireTime;

    public ThirdAccountInfo() {
    }

    /**
     * Reads each field in the exact order writeToParcel writes it. Changing one side alone would
     * hand values to the wrong fields, or fail where an int or long is read instead of a string.
     */
    protected ThirdAccountInfo(Parcel in) {
        this.nickName = in.readString();
        this.gender = in.readString();
        this.avatarPath = in.readString();
        this.sex = in.readInt();
        this.openId = in.readString();
        this.accessToken = in.readString();
        this.expireTime = in.readLong();
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        // A sex of 1 gives the man string, and any other code except -1 (for example 0 or 2) gives
        // the woman string. A sex of -1 returns the gender text set by setGender, which may be
        // null.
        return sex != -1 ? ResourceUtils.getString(sex == 1 ? R.string.man : R.string.woman) : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "ThirdAccountInfo{" +
                "accessToken='" + accessToken + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender='" + gender + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", sex=" + sex +
                ", openId='" + openId + '\'' +
                ", expireTime='" + expireTime + '\'' +
                '}';
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.gender);
        dest.writeString(this.avatarPath);
        dest.writeInt(this.sex);
        dest.writeString(this.openId);
        dest.writeString(this.accessToken);
        dest.writeLong(this.expireTime);
    }
}
