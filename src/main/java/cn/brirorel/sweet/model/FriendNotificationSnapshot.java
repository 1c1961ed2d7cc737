/*
 * Builds an IMMessageRaw subclass by copying an existing message field by field through its
 * getters and setters. The no-argument constructor copies nothing.
 */
package cn.brirorel.sweet.model;

import cn.brirorel.sweet.core.im.IMMessageRaw;

/**
 * 从IM消息复制得到的快照
 */
public class FriendNotificationSnapshot extends IMMessageRaw {

    public FriendNotificationSnapshot() {

    }

    /**
     * 从IM消息中构建快照
     * @param imMessageRaw 要构建快照的消息
     */
    public FriendNotificationSnapshot(IMMessageRaw imMessageRaw) {

        // Copies exactly the seventeen values listed below; any other state of the source is not
        // carried over. A null argument throws NullPointerException at the first getter.
        setId(imMessageRaw.getId());
        setType(imMessageRaw.getType());
        setElemType(imMessageRaw.getElemType());
        setUserId(imMessageRaw.getUserId());
        setName(imMessageRaw.getName());
        setTimestamp(imMessageRaw.getTimestamp());
        setSeqId(imMessageRaw.getSeqId());
        setGroupId(imMessageRaw.getGroupId());
        setDirection(imMessageRaw.getDirection());
        setState(imMessageRaw.getState());
        setRead(imMessageRaw.isRead());
        setText(imMessageRaw.getText());
        setFileId(imMessageRaw.getFileId());
        setData3(imMessageRaw.getData3());
        setData4(imMessageRaw.getData4());
        setData1(imMessageRaw.getData1());
        setData2(imMessageRaw.getData2());
    }
}
