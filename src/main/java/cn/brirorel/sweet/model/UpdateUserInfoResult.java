package cn.brirorel.sweet.model;

import com.a.a.a.c_2;

public class UpdateUserInfoResult {
    /**
     * Package-private, so classes in this package can read or write token without the accessors.
     */
    @c_2(a = "token")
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
