package cn.brirorel.sweet.common;

import com.google.gson.annotations.SerializedName;

/**
 * Push keep-alive policy sent as "alive_policy".
 */
public enum PushChannel {
    @SerializedName("1")
    GENERAL
}
