package cn.brirorel.sweet.common.event;

/**
 * State of the socket connection, posted on the bus.
 */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    BREAK,
    RECONNECTED,
    DISCONNECTED
}
