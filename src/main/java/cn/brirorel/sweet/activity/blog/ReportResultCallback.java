/*
 * Shows a short Snackbar on the activity's bar view saying whether reporting the post succeeded.
 * An error shows the same failure message as a false result.
 */
package cn.brirorel.sweet.activity.blog;

import android.support.design.widget.Snackbar;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.DefaultSubscriber;

class ReportResultCallback extends DefaultSubscriber<Boolean> {

    final BlogDetailActivity activity;

    ReportResultCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(Boolean b) {
        onReportResult(b);
    }

    public void onReportResult(Boolean b) {
        int msgId = b ? R.string.report_msg_reported : R.string.report_msg_failed;
        Snackbar.make(activity.mBarView, msgId, Snackbar.LENGTH_SHORT).show();
    }

    @Override public void onError(Throwable e) {
        super.onError(e);
        onReportResult(false);
    }
}
