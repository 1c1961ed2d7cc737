/*
 * Runnable bound to one MessageActivity that calls lambda$initChat$9$MessageActivity when run;
 * InitChatRunnable does the same with the $8 method.
 */
package cn.brirorel.sweet.activity.message;


final class InitChatSecondRunnable implements Runnable {
    private final MessageActivity activity;

    private InitChatSecondRunnable(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    /**
     * Each call creates a new runnable that holds the activity strongly until it is run or
     * dropped.
     */
    public static Runnable create(MessageActivity messageActivity) {
        return new InitChatSecondRunnable(messageActivity);
    }

    private static Runnable newInstance(MessageActivity messageActivity) {
        return new InitChatSecondRunnable(messageActivity);
    }

    @Override
    public void run() {
        this.activity.lambda$initChat$9$MessageActivity();
    }
}
