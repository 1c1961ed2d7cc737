package cn.brirorel.sweet.common;

import com.google.gson.annotations.SerializedName;

/**
 * Payment channel sent as "pay_type".
 */
public enum PayChannel {
    @SerializedName("1")
    ALIPAY
}
