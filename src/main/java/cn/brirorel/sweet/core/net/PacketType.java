/*
 * Packet direction; Gson writes REQUEST as "1" and RESPONSE as "2", matching the int constants.
 */
package cn.brirorel.sweet.core.net;

import com.google.gson.annotations.SerializedName;

public enum PacketType {
    @SerializedName("1")
    REQUEST,
    @SerializedName("2")
    RESPONSE;

    public static final int REQUEST_TYPE = 1;
    public static final int RESPONSE_TYPE = 2;

}
