/*
 * Shared Rx function with no state: it casts each item to FilterJob and maps it through the
 * adapter's static applyFilter, so one instance serves all callers.
 */
package cn.brirorel.sweet.activity.media;

import rx.functions.Func1;

final class EditorMapper implements Func1 {
    private static final EditorMapper INSTANCE = new EditorMapper();

    private EditorMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object job) {
        return ImageEditorActivity.EditorPagerAdapter.applyFilter((ImageEditorActivity.FilterJob) job);
    }
}
