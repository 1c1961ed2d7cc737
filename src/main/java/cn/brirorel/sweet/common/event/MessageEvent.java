package cn.brirorel.sweet.common.event;

/**
 * Change of the messages, posted on the bus.
 */
public enum MessageEvent {
    NEW_MESSAGES,
    UPDATED,
    SENDING,
    CLEAR,
    READ_STATE_UPDATED,
    TOP,
    DRAFT_CHANGED
}
