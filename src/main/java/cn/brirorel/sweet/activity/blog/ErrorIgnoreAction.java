/*
 * Single shared error callback for the comment-post subscription; it casts the emitted value to
 * Throwable and forwards it to ImMessageListener.onError.
 */
package cn.brirorel.sweet.activity.blog;

final class ErrorIgnoreAction implements rx.functions.Action1 {

    private static final ErrorIgnoreAction INSTANCE = new ErrorIgnoreAction();

    private ErrorIgnoreAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ImMessageListener.onError((Throwable) throwable);
    }
}
