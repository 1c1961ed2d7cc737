/*
 * Runnable that, when run, calls lambda$initChat$8$MessageActivity on the activity it was created
 * with.
 */
package cn.brirorel.sweet.activity.message;


final class InitChatRunnable implements Runnable {
    private final MessageActivity activity;

    private InitChatRunnable(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    public static Runnable create(MessageActivity messageActivity) {
        return new InitChatRunnable(messageActivity);
    }

    private static Runnable newInstance(MessageActivity messageActivity) {
        return new InitChatRunnable(messageActivity);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes the runnable, because nothing here switches threads.
        this.activity.lambda$initChat$8$MessageActivity();
    }
}
