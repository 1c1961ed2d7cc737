/*
 * RxJava Action1 for next-page failures. It casts each emitted value to Throwable and passes it to
 * the captured activity's onNextPageError. create() makes a new instance on each call.
 */
package cn.brirorel.sweet.activity.blog;

import rx.functions.Action1;

final class MagicPhotosPageErrorConsumer implements Action1 {
    private final MagicPhotosActivity activity;

    private MagicPhotosPageErrorConsumer(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MagicPhotosActivity activity) {
        return new MagicPhotosPageErrorConsumer(activity);
    }

    private static Action1 newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosPageErrorConsumer(activity);
    }

    @Override
    public void call(Object value) {
        activity.onNextPageError((Throwable) value);
    }
}
