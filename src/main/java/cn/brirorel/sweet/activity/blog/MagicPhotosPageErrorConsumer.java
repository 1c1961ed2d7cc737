package cn.brirorel.sweet.activity.blog;

import f.d.c_2;

/**
 * Routes a later-page failure to onNextPageError, apart from first-page errors. The value must be
 * a Throwable.
 */
final class MagicPhotosPageErrorConsumer implements c_2 {
    private final MagicPhotosActivity activity;

    private MagicPhotosPageErrorConsumer(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(MagicPhotosActivity activity) {
        return new MagicPhotosPageErrorConsumer(activity);
    }

    private static c_2 newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosPageErrorConsumer(activity);
    }

    @Override
    public void a(Object value) {
        activity.onNextPageError((Throwable) value);
    }
}
