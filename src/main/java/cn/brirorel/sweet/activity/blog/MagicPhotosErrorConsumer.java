/*
 * RxJava Action1 for the first-page request. It casts each emitted value to Throwable and passes
 * it to the captured activity's onFirstPageError. create() makes a new instance on each call.
 */
package cn.brirorel.sweet.activity.blog;

import rx.functions.Action1;

final class MagicPhotosErrorConsumer implements Action1 {
    private final MagicPhotosActivity activity;

    private MagicPhotosErrorConsumer(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MagicPhotosActivity activity) {
        return new MagicPhotosErrorConsumer(activity);
    }

    private static Action1 newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosErrorConsumer(activity);
    }

    @Override
    public void call(Object value) {
        activity.onFirstPageError((Throwable) value);
    }
}
