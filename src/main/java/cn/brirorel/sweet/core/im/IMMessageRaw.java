/*
 * Flat record of one chat message: identity, message and element type, sender, timing, sequence
 * number, group, direction, send state and read flag, plus preset text and file id slots and the
 * generic extension slots data1 to data8. toMessage turns the record into a typed IMMessage by
 * resolving the type code through IMMessageType and letting that type parse this record. Each
 * setter passes one of the FLAG_BIT constants to markFieldSet, while dataSetBit itself changes
 * only through setDataSetBit.
 */
package cn.brirorel.sweet.core.im;

import android.support.annotation.Nullable;

public class IMMessageRaw {

    /**
     * 消息 Id
     */
    private long id;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 消息内含有的元素类型
     */
    private int elemType;

    /**
     * 消息用户 Id
     */
    private int userId;

    /**
     * 消息用户名
     */
    private String name;

    /**
     * 消息时间戳
     */
    private long timestamp;

    /**
     * 消息在 IM 中的顺序号
     */
    private long seqId;

    /**
     * 群 Id，默认值 0
     */
    private long groupId;

    /**
     * 消息方向
     */
    private int direction;

    /**
     * 消息发送状态
     */
    private int state;

    /**
     * 消息是否已读
     */
    private boolean read;

    /*+--------------------------------------+
        预置的一些内容
      +--------------------------------------+*/

    /**
     * 文字，默认值 null
     */
    private String text;

    /**
     * 文件唯一 Id， 默认值 null
     */
    private String fileId;

    /*+--------------------------------------+
        额外扩展字段，默认值 0
      *-------------------------------------*/

    private int data1, data2;

    /**
     * 扩展字段 3, 4, 5, 6, 8, 默认值 {@code null}
     */
    private String data3, data4, data5, data6, data8;

    /**
     * Third int extension slot beside data1 and data2, defaulting to 0; its setter passes
     * FLAG_BIT_2048.
     */
    private int data7;

    /**
     * 数据位图集
     */
    private int dataSetBit;

    /**
     * Single-bit flags, one per bit position from 0x0001 up to 0x1000, so they combine with OR
     * without overlapping. FLAG_BIT_1 is shared by id, type, userId, name, timestamp, seqId,
     * direction, state and read; groupId uses 2, elemType 4, text 8, fileId 16, and data1 to data8
     * use 32 through 4096 in order.
     */
    static final int FLAG_BIT_1 = 0x0001;

    static final int FLAG_BIT_2 = 0x0002;

    static final int FLAG_BIT_4 = 0x0004;

    static final int FLAG_BIT_8 = 0x0008;

    static final int FLAG_BIT_16 = 0x0010;

    static final int FLAG_BIT_32 = 0x0020;

    static final int FLAG_BIT_64 = 0x0040;

    static final int FLAG_BIT_128 = 0x0080;

    static final int FLAG_BIT_256 = 0x0100;

    static final int FLAG_BIT_512 = 0x0200;

    static final int FLAG_BIT_1024 = 0x0400;

    static final int FLAG_BIT_2048 = 0x0800;

    /**
     * Equals 4096; the extra leading zero in the hex literal does not change the value.
     */
    static final int FLAG_BIT_4096 = 0x01000;

    /**
     * Leaves every field at its Java default: numbers 0, read false, strings null.
     */
    public IMMessageRaw() {
    }

    /**
     * Returns null when the stored type code resolves to IMMessageType.INVALID; otherwise the
     * resolved type builds the message from this record, so the result depends on the field values
     * at the moment of the call.
     */
    @Nullable
    public IMMessage toMessage() {
        IMMessageType type = IMMessageType.fromCode(this.type);
        if (type == IMMessageType.INVALID) {
            return null;
        }

        return type.parseMessage(this);
    }

    /**
     * Accumulates bits by OR, so bits are never cleared and repeating a flag changes nothing:
     * 0x0001 followed by 0x0010 leaves 0x0011.
     */
    void setDataSetBit(int flag) {
        this.dataSetBit |= flag;
    }

    /**
     * Has an empty body, so the setters that call it leave dataSetBit as it was.
     */
    private void markFieldSet(int flag) {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        markFieldSet(FLAG_BIT_1);
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        markFieldSet(FLAG_BIT_1);
        this.type = type;
    }

    public int getElemType() {
        return elemType;
    }

    /**
     * Element type gets its own flag, FLAG_BIT_4, apart from the core flag used by the message
     * type.
     */
    public void setElemType(int elemType) {
        markFieldSet(FLAG_BIT_4);
        this.elemType = elemType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        markFieldSet(FLAG_BIT_1);
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        markFieldSet(FLAG_BIT_1);
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        markFieldSet(FLAG_BIT_1);
        this.timestamp = timestamp;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        markFieldSet(FLAG_BIT_1);
        this.seqId = seqId;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * groupId stays 0 unless set, and is flagged with FLAG_BIT_2 rather than the core flag.
     */
    public void setGroupId(long groupId) {
        markFieldSet(FLAG_BIT_2);
        this.groupId = groupId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        markFieldSet(FLAG_BIT_1);
        this.direction = direction;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        markFieldSet(FLAG_BIT_1);
        this.state = state;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        markFieldSet(FLAG_BIT_1);
        this.read = read;
    }

    public String getText() {
        return text;
    }

    /**
     * Text and file id are the preset content slots, flagged 8 and 16; both default to null.
     */
    public void setText(String text) {
        markFieldSet(FLAG_BIT_8);
        this.text = text;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        markFieldSet(FLAG_BIT_16);
        this.fileId = fileId;
    }

    public int getData1() {
        return data1;
    }

    public void setData1(int data1) {
        markFieldSet(FLAG_BIT_32);
        this.data1 = data1;
    }

    public int getData2() {
        return data2;
    }

    public void setData2(int data2) {
        markFieldSet(FLAG_BIT_64);
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        markFieldSet(FLAG_BIT_128);
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        markFieldSet(FLAG_BIT_256);
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    public void setData5(String data5) {
        markFieldSet(FLAG_BIT_512);
        this.data5 = data5;
    }

    public String getData6() {
        return data6;
    }

    public void setData6(String data6) {
        markFieldSet(FLAG_BIT_1024);
        this.data6 = data6;
    }

    public int getData7() {
        return data7;
    }

    public void setData7(int data7) {
        markFieldSet(FLAG_BIT_2048);
        this.data7 = data7;
    }

    public String getData8() {
        return data8;
    }

    public void setData8(String data8) {
        markFieldSet(FLAG_BIT_4096);
        this.data8 = data8;
    }

    /**
     * Lists every field including dataSetBit; string fields are wrapped in single quotes, and a
     * null string prints as 'null' inside them.
     */
    @Override
    public String toString() {
        return "IMMessageRaw{" +
                "id=" + id +
                ", type=" + type +
                ", elemType=" + elemType +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", timestamp=" + timestamp +
                ", seqId=" + seqId +
                ", groupId=" + groupId +
                ", direction=" + direction +
                ", state=" + state +
                ", isRead=" + read +
                ", text='" + text + '\'' +
                ", fileId='" + fileId + '\'' +
                ", data1=" + data1 +
                ", data2=" + data2 +
                ", data3='" + data3 + '\'' +
                ", data4='" + data4 + '\'' +
                ", data5='" + data5 + '\'' +
                ", data6='" + data6 + '\'' +
                ", data7=" + data7 +
                ", data8='" + data8 + '\'' +
                ", dataSetBit=" + dataSetBit +
                '}';
    }

    /**
     * Extends Error rather than Exception, so it is unchecked and not caught by handlers for
     * Exception.
     */
    private static class RawDataError extends Error {
        RawDataError(String detailMessage) {
            super(detailMessage);
        }
    }
}
