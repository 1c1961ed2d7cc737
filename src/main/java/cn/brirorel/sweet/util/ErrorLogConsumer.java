/*
 * RxJava error action that casts the received item to Throwable and forwards it, with the activity
 * captured at creation, to FriendUtils.dismissOnError.
 */
package cn.brirorel.sweet.util;

import cn.brirorel.sweet.activity.SweetBaseActivity;

import rx.functions.Action1;

final class ErrorLogConsumer implements Action1 {
    public static Action1 create(SweetBaseActivity activity) {
        return createInternal(activity);
    }

    private static Action1 createInternal(SweetBaseActivity activity) {
        return new ErrorLogConsumer(activity);
    }

    private final SweetBaseActivity activity;

    private ErrorLogConsumer(SweetBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object throwable) {
        // Any item that is not a Throwable fails this cast before dismissOnError runs.
        FriendUtils.dismissOnError(activity, (Throwable) throwable);
    }
}
