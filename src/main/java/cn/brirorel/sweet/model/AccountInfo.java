/*
 * Holds the login token id and the integer user id that Gson reads from the JSON keys
 * login_token_id and user_id. The accessors and toString only expose these two fields.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {

    @SerializedName("login_token_id")
    private String loginTokenId;

    @SerializedName("user_id")
    private int userId;

    @Override
    public String toString() {
        return "AccountInfo{" +
                "loginTokenId=" + loginTokenId +
                ", userId=" + userId +
                '}';
    }

    public String getLoginTokenId() {
        return loginTokenId;
    }

    public void setLoginTokenId(String loginTokenId) {
        this.loginTokenId = loginTokenId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
