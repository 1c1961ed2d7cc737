package cn.brirorel.sweet.common;

import com.google.gson.annotations.SerializedName;

/**
 * Network type sent and received as "net_type". The value equals the ordinal, which is stored in
 * the user_info table.
 */
public enum NetworkType {
    @SerializedName("0")
    NONE,
    @SerializedName("1")
    WIFI,
    @SerializedName("2")
    _2G,
    @SerializedName("3")
    _3G,
    @SerializedName("4")
    LTE;

    public int getValue() {
        return ordinal();
    }

    public static NetworkType fromValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
