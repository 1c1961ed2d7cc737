/*
 * Error consumer at the end of the share stream: it forwards any throwable through
 * deliverShareError to onShareError, which dismisses the progress dialog and closes the screen.
 */
package cn.brirorel.share;

import rx.functions.Action1;

final class ShareErrorAction implements Action1<Throwable> {
    private final ShareActivity activity;

    private ShareErrorAction(ShareActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(ShareActivity activity) {
        return new ShareErrorAction(activity);
    }

    @Override public void call(Throwable throwable) {
        ShareActivity.deliverShareError(activity, throwable);
    }
}
