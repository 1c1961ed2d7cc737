/*
 * Receives a freshly loaded post for the detail screen and applies it. It decides whether the
 * background must reload, replaces the activity's post, shows the guide for unlocked posts and
 * rebuilds the header. A load error either shows a dialog saying the post was deleted, whose OK
 * button finishes the activity, or shows a short failure toast.
 */
package cn.brirorel.sweet.activity.blog;

import android.content.DialogInterface;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.common.event.BlogEvent;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.media.MJpeg;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.view.AlertDialog;

class BlogLoadCallback extends DefaultSubscriber<BlogInfo> {

    final BlogDetailActivity activity;

    BlogLoadCallback(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(BlogInfo blogInfo) {
        onInfoLoaded(blogInfo);
    }

    public void onInfoLoaded (BlogInfo blogInfo){
        MJpeg mJpeg = activity.blog.getMjpeg();
        boolean needUpdate = false;
        // The background reloads when no video frames are cached yet, or when the post has become
        // locked or unlocked since it was first shown.
        if (mJpeg == null || mJpeg.bitmapVideo == null) {
            needUpdate = true;
        }
        if (activity.blog.isLocked() != blogInfo.isLocked()) {
            needUpdate = true;
        }
        // Replaced only after both checks, because they compare against the post shown before this
        // load.
        activity.blog = blogInfo;
        if (needUpdate) {
            activity.loadBackground();
            // An UPDATE event is posted only when the background reloads, so bus listeners hear of
            // the post only when its frames or lock state changed.
            SweetApplication.getAppComponent().getEventBus()
                .post(new BlogEvent(BlogEvent.PostAction.UPDATE, blogInfo));
        }
        if (!blogInfo.isLocked()) {
            activity.showGuide();
        }
        activity.bindHeader();
    }

    @Override public void onError(Throwable e) {
        super.onError(e);
        if (e instanceof BlogManager.DeletedPostException) {
            // A deleted post cannot be shown, so the dialog cannot be cancelled and its OK button
            // finishes the activity.
            new AlertDialog.Builder(activity).setMessage(R.string.blog_error_deleted)
                .setPositiveButton(R.string.ok, FinishOnClickListener.create(this))
                .setCancelable(false)
                .show();
        } else {
            ToastUtil.showShort(R.string.msg_error_load_fail);
        }
    }

    final void finishActivity(DialogInterface dialog, int which) {
        activity.finish();
    }
}
