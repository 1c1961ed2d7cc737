/*
 * Chat message model that converts between a flat raw record, server JSON and Android parcels,
 * with the message type choosing the concrete class. Raw records are read through
 * IMMessageType.parseMessage and readMessage. They are written by toRaw, which fills the header
 * fields, lets the element write its part and then calls the writeFields hook. JSON goes through
 * fromJson, the type's parseMessageJson and the readFieldsJson hook, which subclasses extend by
 * calling super first. Parcels are read through fromParcel, which peeks at the leading type
 * ordinal to choose the subclass.
 */
package cn.brirorel.sweet.core.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.util.DateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IMMessage implements Parcelable {

    /**
     * Source-only marker for int values that hold a STATE_ constant. It names no allowed values
     * itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateMarker {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DirectionMarker {
    }

    /**
     * Delivery states. A new message starts at STATE_NEW because the state field defaults to 0,
     * and messages parsed from JSON are marked STATE_SENT.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = -1;

    /**
     * DIRECTION_OUT is the field default, while messages parsed from JSON are always set to
     * DIRECTION_IN.
     */
    public static final int DIRECTION_OUT = 0;
    public static final int DIRECTION_IN = 1;

    protected static final String smsIdKey = "sms_id";
    protected static final String smsTypeKey = "sms_type";
    protected static final String senderIdKey = "sender_id";
    protected static final String senderNameKey = "sender_name";
    protected static final String recverIdKey = "recver_id";
    protected static final String seqIdKey = "seq_id";
    protected static final String sendDtKey = "send_dt";
    protected static final String smsKey = "sms";

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(smsIdKey)
    private long id;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(senderIdKey)
    private int senderId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(smsTypeKey)
    private IMMessageType type;

    /**
     * Serialized under recver_id, yet readFieldsJson fills it from sender_id together with
     * senderId.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(recverIdKey)
    private int userId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(sendDtKey)
    private long timestamp;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(seqIdKey)
    private long seqId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(smsKey)
    private IMElem elem;

    /**
     * Sender display name; it carries no Expose annotation and is optional in JSON.
     */
    private String name;

    private @DirectionMarker
    int direction = DIRECTION_OUT;

    private @StateMarker
    int state;

    private boolean read;

    //region Lifecycle

    public IMMessage() {
        type = IMMessageType.INVALID;
    }

    public IMMessage(IMMessageType messageType) {
        type = messageType;
    }

    /**
     * Shallow copy: the element object is shared, not cloned, so changes made to it show in both
     * messages.
     */
    public IMMessage(IMMessage another) {
        id = another.id;
        type = another.type;
        userId = another.userId;
        name = another.name;
        timestamp = another.timestamp;
        elem = another.elem;
        direction = another.direction;
        state = another.state;
        read = another.read;
    }

    //endregion

    //region Parser

    final void readMessage(@NonNull IMMessageRaw rawMessage) {
        // Checks the raw type against this instance's type. parseMessage builds the instance from
        // that same code, so on that path the check passes.
        if (type != IMMessageType.fromCode(rawMessage.getType())) {
            throw new IllegalArgumentException("Incompatible message type:" + type + " - " +
                    rawMessage.getType() + ".");
        }
        if (type == IMMessageType.INVALID) {
            throw new IllegalStateException("Can not write to IMMessageRaw:invalid type.");
        }

        id = rawMessage.getId();
        userId = rawMessage.getUserId();
        name = rawMessage.getName();
        timestamp = rawMessage.getTimestamp();
        seqId = rawMessage.getSeqId();
        // The element is parsed before the subclass hook runs. An unknown element code maps to
        // INVALID, whose newElem throws IllegalStateException.
        elem = IMElemType.fromCode(rawMessage.getElemType()).parseElem(rawMessage);
        direction = rawMessage.getDirection();
        state = rawMessage.getState();
        read = rawMessage.isRead();
        readFields(rawMessage);
    }

    /**
     * Requires a valid type and a non-null elem, since writeElem is called on elem directly.
     * Header fields go first, then the element adds its type code and data, and writeFields runs
     * last so subclasses such as IMGroupMessage can add their columns.
     */
    public final IMMessageRaw toRaw() {
        if (type == IMMessageType.INVALID) {
            throw new IllegalStateException("Can not write to IMMessageRaw:invalid type.");
        }
        IMMessageRaw data = new IMMessageRaw();

        data.setType(this.type.getTypeCode());
        data.setId(this.id);
        data.setUserId(this.userId);
        data.setName(this.name);
        data.setTimestamp(this.timestamp);
        data.setSeqId(this.seqId);
        data.setDirection(this.direction);
        data.setState(this.state);
        data.setRead(this.read);
        data.setDataSetBit(1);

        elem.writeElem(data);
        writeFields(data);

        return data;
    }

    final void readMessageJson(@NonNull com.google.gson.JsonElement json) throws Exception {
        readFieldsJson(json.getAsJsonObject());
    }

    @CallSuper
    protected void readFields(@NonNull IMMessageRaw rawMessage) {
    }

    @CallSuper
    protected void writeFields(@NonNull IMMessageRaw rawMessage) {
    }

    @CallSuper
    protected void readFieldsJson(@NonNull com.google.gson.JsonObject json) throws Exception {
        id = json.get(smsIdKey).getAsLong();
        senderId = userId = json.get(senderIdKey).getAsInt();
        // sender_name is optional and becomes null when absent. sms_id, sender_id, send_dt and sms
        // are required, and a missing one throws.
        final com.google.gson.JsonElement nameNode = json.get(senderNameKey);
        name = nameNode != null ? nameNode.getAsString() : null;
        timestamp = DateUtils.toMillis(json.get(sendDtKey).getAsLong());
        final com.google.gson.JsonElement elemNode = json.get(smsKey);
        // The element type is read from the nested object's "mt" member, the same key IMElem
        // serializes its type under, and the whole node is handed to the element.
        elem = IMElemType.fromCode(elemNode.getAsJsonObject().get("mt").getAsInt()).parseElemJson(elemNode);
        direction = DIRECTION_IN;
        state = STATE_SENT;
    }

    /**
     * Entry point for server JSON: sms_type picks the IMMessageType, whose factory creates an
     * IMMessage or an IMGroupMessage. For example, sms_type 3 gives GROUP and so an
     * IMGroupMessage. A code outside the enum maps to INVALID and throws IllegalStateException.
     */
    public static IMMessage fromJson(@NonNull com.google.gson.JsonElement json) throws Exception {
        return IMMessageType.fromCode(json.getAsJsonObject().get(smsTypeKey).getAsInt()).parseMessageJson(json);
    }

    //endregion

    //region Getters and Setters

    public final void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public IMMessageType getType() {
        return type;
    }

    public void setType(IMMessageType type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public IMElem getElem() {
        return elem;
    }

    public void setElem(IMElem elem) {
        this.elem = elem;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public @DirectionMarker
    int getDirection() {
        return direction;
    }

    public void setDirection(@DirectionMarker int direction) {
        this.direction = direction;
    }

    public @StateMarker
    int getState() {
        return state;
    }

    public void setState(@StateMarker int state) {
        this.state = state;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    //endregion

    //region Override

    @Override
    public String toString() {
        return "IMMessage{" +
                "senderId=" + senderId +
                ", type=" + type +
                ", id=" + id +
                ", userId=" + userId +
                ", timestamp=" + timestamp +
                ", seqId=" + seqId +
                ", elem=" + elem +
                ", name='" + name + '\'' +
                ", direction=" + direction +
                ", state=" + state +
                ", isRead=" + read +
                '}';
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type ordinal must stay the first value written, since fromParcel reads it and
        // rewinds before choosing a constructor; a null type is written as -1.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.id);
        dest.writeInt(this.userId);
        dest.writeInt(this.senderId);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.seqId);
        // writeParcelable also stores the element's class name, so readParcelable in the
        // constructor finds the matching subclass's CREATOR.
        dest.writeParcelable(this.elem, flags);
        dest.writeString(this.name);
        dest.writeInt(this.direction);
        dest.writeInt(this.state);
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
    }

    protected IMMessage(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : IMMessageType.values()[tmpType];
        this.id = in.readLong();
        this.userId = in.readInt();
        this.senderId = in.readInt();
        this.timestamp = in.readLong();
        this.seqId = in.readLong();
        this.elem = in.readParcelable(IMElem.class.getClassLoader());
        this.name = in.readString();
        this.direction = in.readInt();
        this.state = in.readInt();
        this.read = in.readByte() != 0;
    }

    static IMMessage fromParcel(Parcel source) {
        final int offset = source.dataPosition();
        final int typeCode = source.readInt();
        source.setDataPosition(offset);

        final IMMessage message;
        // Parcel ordinals match message type codes directly. ASSISTANT, INVALID and the -1 null
        // marker fall to the default and yield null instead of a message.
        switch (IMMessageType.fromCode(typeCode)) {
            case C2C:
            case SYSTEM:
                message = new IMMessage(source);
                break;
            case GROUP:
                message = new IMGroupMessage(source);
                break;
            default:
                message = null;
                break;
        }

        return message;
    }

    public static final Creator<IMMessage> CREATOR = new IMMessageCreator();

    //endregion
}
