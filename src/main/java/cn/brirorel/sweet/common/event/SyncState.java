package cn.brirorel.sweet.common.event;

/**
 * Progress of the contact sync, posted on the bus.
 */
public enum SyncState {
    UPDATE,
    COMPLETED
}
