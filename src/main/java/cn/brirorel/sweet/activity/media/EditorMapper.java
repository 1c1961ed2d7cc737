package cn.brirorel.sweet.activity.media;

import reactive.functions.Function;

/**
 * Stateless, so one shared instance serves every job. Input that is not a FilterJob fails the
 * cast.
 */
final class EditorMapper implements Function {
    private static final EditorMapper INSTANCE = new EditorMapper();

    private EditorMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object job) {
        return ImageEditorActivity.EditorPagerAdapter.applyFilter((ImageEditorActivity.FilterJob) job);
    }
}
