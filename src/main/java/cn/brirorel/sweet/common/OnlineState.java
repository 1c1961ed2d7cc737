package cn.brirorel.sweet.common;

import com.google.gson.annotations.SerializedName;

/**
 * Line state of the current user, posted on the bus and received as "online".
 */
public enum OnlineState {
    @SerializedName("1")
    ONLINE,
    @SerializedName("0")
    OFFLINE,
    @SerializedName("2")
    BREAK_OUT
}
