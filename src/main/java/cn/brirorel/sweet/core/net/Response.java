/*
 * Generic envelope of a server packet as Gson maps it: the JSON keys id, cmd, pt, code, msg, page,
 * total_page and data fill the fields, with data typed by T.
 */
package cn.brirorel.sweet.core.net;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Response<T> {
    public static final int KEY_DEFAULT = 0;
    @SerializedName("id")
    protected String requestId;
    @SerializedName("cmd")
    protected String command;
    @SerializedName("pt")
    protected PacketType packageType;
    @SerializedName("code")
    protected int code;
    @SerializedName("msg")
    protected String message;
    @SerializedName("page")
    protected int page;
    @SerializedName("total_page")
    protected int pageCount;
    @SerializedName("data")
    protected T data;

    public String getRequestId() {
        return requestId;
    }

    public String getCommand() {
        return command;
    }

    /**
     * Null when the packet has no pt field, or has a value Gson cannot map to PacketType.
     */
    @Nullable
    public PacketType getPackageType() {
        return packageType;
    }

    public int getCode() {
        return code;
    }

    /**
     * page and total_page read 0 when the packet omits them.
     */
    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public T getData() {
        return data;
    }

    /**
     * Only code 0 counts as success; a missing code also reads 0 and so counts as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "Response{" +
                "id='" + requestId + '\'' +
                ", command='" + command + '\'' +
                ", packageType=" + packageType +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", page=" + page +
                ", pageCount=" + pageCount +
                ", data=" + data +
                '}';
    }
}
