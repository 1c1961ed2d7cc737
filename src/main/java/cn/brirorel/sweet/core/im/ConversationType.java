package cn.brirorel.sweet.core.im;

/**
 * IMConversation ignores sends and callbacks when its type is INVALID.
 */
public enum ConversationType {
    /**
     * Error conversation type.
     */
    INVALID,
    /**
     * The conversation is about C2C message.
     */
    C2C,
    /**
     * The conversation is about group message.
     */
    GROUP,
    /**
     * The conversation is about system message.
     */
    SYSTEM
}
