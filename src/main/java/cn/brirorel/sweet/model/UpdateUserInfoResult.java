/*
 * Holds the int that Gson reads from the JSON key token, with a getter and setter; the field is
 * package-private.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class UpdateUserInfoResult {
    @SerializedName("token")
    int token;

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UpdateUserInfoResult{" +
                "token=" + token +
                '}';
    }
}
