/*
 * Envelope for a command sent over the network, serialized by Gson with a generic payload; only
 * data can change after construction.
 */
package cn.brirorel.sweet.core.net;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class CommandRequest<T> {

    @SerializedName("task_id")
    final String taskId;

    @SerializedName("pt")
    final PacketType packetType;

    @SerializedName("cmd")
    final String command;

    @SerializedName("data")
    T data;

    public CommandRequest(@NonNull String command, @Nullable T data) {
        // The id is the uptime clock in milliseconds as text, so ids rise within one boot, but two
        // requests built in the same millisecond share one.
        this.taskId = String.valueOf(SystemClock.uptimeMillis());
        // Every request built here carries PacketType.RESPONSE, which Gson writes as "2".
        this.packetType = PacketType.RESPONSE;
        this.command = command;
        this.data = data;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getCommand() {
        return command;
    }

    public PacketType getPacketType() {
        return packetType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Request{" +
                "id='" + taskId + '\'' +
                ", command='" + command + '\'' +
                ", packageType=" + packetType +
                ", data=" + data +
                '}';
    }
}
