package cn.brirorel.sweet.common;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of account sent as "account_type". The ordinal is stored in the user prefs, index 0 being
 * the default, so the order must stay.
 */
public enum AccountType {
    @SerializedName("1")
    PHONE_NUMBER,
    @SerializedName("2")
    QQ,
    @SerializedName("3")
    WEI_CHAT,
    @SerializedName("4")
    APP_ID,
    @SerializedName("0")
    INVALID
}
