/*
 * RxJava Action1 for first-page results. It casts each emitted value to the network Response type
 * and passes it to the captured activity's onFirstPageLoaded. A value of another type throws
 * ClassCastException.
 */
package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class MagicPhotosResultConsumer implements Action1 {
    private final MagicPhotosActivity activity;

    private MagicPhotosResultConsumer(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MagicPhotosActivity activity) {
        return new MagicPhotosResultConsumer(activity);
    }

    private static Action1 newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosResultConsumer(activity);
    }

    @Override
    public void call(Object value) {
        activity.onFirstPageLoaded((Response) value);
    }
}
