/*
 * Dialog button handler that deletes the shown post. It shows progress, runs the removal on the
 * background scheduler, and delivers the result on the main thread to DeleteResultCallback.
 */
package cn.brirorel.sweet.activity.blog;

import android.content.DialogInterface;

import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.util.RxSchedulers;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final BlogDetailActivity activity;

    DeleteConfirmListener(BlogDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The which argument is ignored, so any button this listener is attached to starts the
     * deletion.
     */
    @Override public void onClick(DialogInterface dialog, int which) {
        activity.showProgress();
        BlogManager.removeBlogInfo(activity.blog)
            .compose(activity.bindUntilDestroy())
            .subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(new DeleteResultCallback(this));
    }
}
