/*
 * Passes the Boolean emitted by the comment-post Observable to ImMessageListener.onConfirmed,
 * which refreshes the screen only when that value is true.
 */
package cn.brirorel.sweet.activity.blog;

final class ConfirmAction implements rx.functions.Action1 {

    private final ImMessageListener listener;

    private ConfirmAction(ImMessageListener listener) {
        this.listener = listener;
    }

    public static rx.functions.Action1 create(ImMessageListener listener) {
        return new ConfirmAction(listener);
    }

    @Override
    public void call(Object ok) {
        listener.onConfirmed((Boolean) ok);
    }
}
