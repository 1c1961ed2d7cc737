package cn.brirorel.sweet.util;

import cn.brirorel.sweet.activity.SweetBaseActivity;

import f.d.c_2;

final class ErrorLogConsumer implements c_2 {
    public static c_2 create(SweetBaseActivity activity) {
        return createInternal(activity);
    }

    private static c_2 createInternal(SweetBaseActivity activity) {
        return new ErrorLogConsumer(activity);
    }

    private final SweetBaseActivity activity;

    private ErrorLogConsumer(SweetBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object throwable) {
        FriendUtils.handleError(activity, (Throwable) throwable);
    }
}
