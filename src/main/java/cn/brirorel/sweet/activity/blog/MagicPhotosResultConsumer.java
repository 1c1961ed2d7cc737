package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.core.net.Response;

import f.d.c_2;

/**
 * Hands a first-page Response to onFirstPageLoaded. A value of any other type fails the cast.
 */
final class MagicPhotosResultConsumer implements c_2 {
    private final MagicPhotosActivity activity;

    private MagicPhotosResultConsumer(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(MagicPhotosActivity activity) {
        return new MagicPhotosResultConsumer(activity);
    }

    private static c_2 newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosResultConsumer(activity);
    }

    @Override
    public void a(Object value) {
        activity.onFirstPageLoaded((Response) value);
    }
}
