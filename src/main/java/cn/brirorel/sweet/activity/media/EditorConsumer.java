/*
 * Rx action that takes a finished FilterJob and passes it to the adapter's onFilterDone, together
 * with the holder and job captured when the action was built. create and newInstance each build a
 * fresh instance holding the same three values.
 */
package cn.brirorel.sweet.activity.media;

import rx.functions.Action1;

final class EditorConsumer implements Action1 {
    private final ImageEditorActivity.EditorPagerAdapter renderer;
    private final ImageEditorActivity.ImageHolder options;
    private final ImageEditorActivity.FilterJob frame;

    private EditorConsumer(ImageEditorActivity.EditorPagerAdapter renderer, ImageEditorActivity.ImageHolder options, ImageEditorActivity.FilterJob frame) {
        this.renderer = renderer;
        this.options = options;
        this.frame = frame;
    }

    public static Action1 create(ImageEditorActivity.EditorPagerAdapter renderer, ImageEditorActivity.ImageHolder options, ImageEditorActivity.FilterJob frame) {
        return new EditorConsumer(renderer, options, frame);
    }

    private static Action1 newInstance(ImageEditorActivity.EditorPagerAdapter renderer, ImageEditorActivity.ImageHolder options, ImageEditorActivity.FilterJob frame) {
        return new EditorConsumer(renderer, options, frame);
    }

    @Override
    public void call(Object job) {
        this.renderer.onFilterDone(this.options, this.frame, (ImageEditorActivity.FilterJob) job);
    }
}
