/*
 * RxJava Action1 for next-page results. It casts each emitted value to the network Response type
 * and passes it to the captured activity's onNextPageLoaded. A value of another type throws
 * ClassCastException in call.
 */
package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class MagicPhotosPageConsumer implements Action1 {
    private final MagicPhotosActivity activity;

    private MagicPhotosPageConsumer(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MagicPhotosActivity activity) {
        return new MagicPhotosPageConsumer(activity);
    }

    private static Action1 newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosPageConsumer(activity);
    }

    @Override
    public void call(Object value) {
        activity.onNextPageLoaded((Response) value);
    }
}
