/*
 * Gson-mapped reply to sending a message: the send time, sequence ID and SMS ID, all stored as
 * longs and exposed only through getters.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class MessageSendResult {

    /**
     * Each field stays 0 when its key is missing from the JSON, because the fields keep their Java
     * defaults.
     */
    @SerializedName("send_dt")
    private long timestamp;

    @SerializedName("seq_id")
    private long seqId;

    @SerializedName("sms_id")
    private long smsId;

    public long getTimestamp()
    {
        return timestamp;
    }

    public long getSeqId()
    {
        return seqId;
    }

    public long getSmsId()
    {
        return smsId;
    }

    @Override
    public String toString()
    {
        return "MessageSendResult{" +
                "timestamp=" + timestamp +
                ", seqId=" + seqId +
                ", smsId=" + smsId +
                '}';
    }
}
