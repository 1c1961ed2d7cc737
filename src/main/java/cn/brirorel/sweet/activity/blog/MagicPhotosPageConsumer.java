package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.core.net.Response;

import f.d.c_2;

/**
 * Hands a later-page Response to onNextPageLoaded, apart from the first-page path. Other types
 * fail the cast.
 */
final class MagicPhotosPageConsumer implements c_2 {
    private final MagicPhotosActivity activity;

    private MagicPhotosPageConsumer(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(MagicPhotosActivity activity) {
        return new MagicPhotosPageConsumer(activity);
    }

    private static c_2 newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosPageConsumer(activity);
    }

    @Override
    public void a(Object value) {
        activity.onNextPageLoaded((Response) value);
    }
}
