/*
 * Handles the outcome of deleting the post. Success hides progress and leaves the screen. A false
 * result or an error shows a long Snackbar on the bar view and hides progress.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.design.widget.Snackbar;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.DefaultSubscriber;

class DeleteResultCallback extends DefaultSubscriber<Boolean> {

    final DeleteConfirmListener outer;

    DeleteResultCallback(DeleteConfirmListener outer) {
        this.outer = outer;
    }

    @Override public void onNext(Boolean b) {
        onDeleteResult(b);
    }

    public void onDeleteResult(Boolean b) {
        if (b) {
            outer.activity.hideProgress();
            outer.activity.onBackPressed();
        } else {
            Snackbar.make(outer.activity.mBarView, R.string.msg_error_del, Snackbar.LENGTH_LONG)
                .show();
            outer.activity.hideProgress();
        }
    }

    @Override public void onError(Throwable e) {
        super.onError(e);
        // An error is handled exactly like a false result.
        onDeleteResult(false);
    }
}
