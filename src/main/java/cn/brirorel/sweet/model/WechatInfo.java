/*
 * Holds the open id, access token, refresh token and expiry value that Gson reads from the JSON
 * keys openid, access_token, refresh_token and expires_in. It can also travel between Android
 * components as a Parcelable. All four fields are strings, so the parcel carries four strings in
 * the order writeToParcel writes them.
 */
package cn.brirorel.sweet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WechatInfo implements Parcelable {

    public static final Parcelable.Creator<WechatInfo> CREATOR = new WechatInfoCreator();

    @SerializedName("openid")
    private String openId;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * Kept as a String, so Gson accepts either a quoted or a numeric JSON value here, and callers
     * must parse it themselves.
     */
    @SerializedName("expires_in")
    private String expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        return "WechatInfo{" +
                "accessToken='" + accessToken + '\'' +
                ", openId='" + openId + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", expireIn='" + expiresIn + '\'' +
                '}';
    }

    public WechatInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openId);
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
        dest.writeString(this.expiresIn);
    }

    /**
     * Reads openId, accessToken, refreshToken and then expiresIn, matching writeToParcel. Because
     * all four are strings, swapping the order on one side would not fail but would hand tokens to
     * the wrong fields.
     */
    protected WechatInfo(Parcel in) {
        this.openId = in.readString();
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.expiresIn = in.readString();
    }
}
