/*
 * Reports the result of saving with a long Snackbar on the activity's bar view, then hides the
 * progress indicator. An error is shown as a failed save.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.design.widget.Snackbar;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.DefaultSubscriber;

class SaveResultCallback extends DefaultSubscriber<Boolean> {

    final BlogDetailActivity activity;

    SaveResultCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(Boolean b) {
        onSaveResult(b);
    }

    public void onSaveResult(Boolean b) {
        int msgId = b ? R.string.msg_tip_saved : R.string.msg_error_unsaved;
        Snackbar.make(activity.mBarView, msgId, Snackbar.LENGTH_LONG).show();
        // Reached for success, failure and error alike, so progress is hidden whenever a result or
        // error arrives.
        activity.hideProgress();
    }

    @Override public void onError(Throwable e) {
        super.onError(e);
        onSaveResult(false);
    }
}
