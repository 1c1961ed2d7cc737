package cn.brirorel.sweet.activity.blog;

import f.d.c_2;

/**
 * Hands a first-page failure to onFirstPageError. The value must be a Throwable, or the cast
 * throws.
 */
final class MagicPhotosErrorConsumer implements c_2 {
    private final MagicPhotosActivity activity;

    private MagicPhotosErrorConsumer(MagicPhotosActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(MagicPhotosActivity activity) {
        return new MagicPhotosErrorConsumer(activity);
    }

    private static c_2 newInstance(MagicPhotosActivity activity) {
        return new MagicPhotosErrorConsumer(activity);
    }

    @Override
    public void a(Object value) {
        activity.onFirstPageError((Throwable) value);
    }
}
