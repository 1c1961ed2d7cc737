/*
 * Group-chat message that adds a group id to IMMessage and keeps it in step across raw records,
 * JSON and parcels, always after the base class has handled its own part.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.support.annotation.NonNull;

public class IMGroupMessage extends IMMessage {

    protected static final String groupIdKey = "group_id";

    @com.google.gson.annotations.SerializedName(groupIdKey)
    long groupId;

    //region Lifecycle

    public IMGroupMessage() {
        super(IMMessageType.GROUP);
    }

    /**
     * Copies the base fields from any message, including its type, so copying a non-group message
     * yields an IMGroupMessage carrying that message's type. groupId is copied only when the
     * source is also a group message; otherwise it stays 0.
     */
    public IMGroupMessage(IMMessage another) {
        super(another);
        if (another instanceof IMGroupMessage) {
            groupId = ((IMGroupMessage) another).groupId;
        }
    }

    //endregion

    //region Parser

    @Override
    protected void readFields(@NonNull IMMessageRaw rawMessage) {
        super.readFields(rawMessage);
        groupId = rawMessage.getGroupId();
    }

    @Override
    protected void writeFields(@NonNull IMMessageRaw rawMessage) {
        super.writeFields(rawMessage);
        rawMessage.setGroupId(groupId);
        rawMessage.setDataSetBit(2);
    }

    @Override
    protected void readFieldsJson(@NonNull com.google.gson.JsonObject json) throws Exception {
        super.readFieldsJson(json);
        // group_id is required in the JSON: a missing member makes get return null and the
        // getAsLong call throw.
        groupId = json.get(groupIdKey).getAsLong();
    }

    //endregion

    //region Getters and Setters

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    //endregion

    //region Parcelable

    @Override
    public String toString() {
        return "IMGroupMessage{" +
                "groupId=" + groupId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.groupId);
    }

    protected IMGroupMessage(Parcel in) {
        super(in);
        // Read after everything IMMessage(Parcel) consumes, matching the order writeToParcel uses.
        this.groupId = in.readLong();
    }

    public static final Creator<IMGroupMessage> CREATOR = new IMGroupMessageCreator();

    //endregion
}
