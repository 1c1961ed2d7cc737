/*
 * Waits for an IM message from the blog's author and posts it as a comment on that blog. Text is
 * trimmed, images become a localized placeholder string, and blog-type messages are skipped. The
 * post is subscribed on the io scheduler, observed on the main thread and bound to the activity's
 * lifetime. Success rebinds the header and reloads the comments. After the first non-blog message
 * from the author, the listener unregisters itself, even when nothing was posted.
 */
package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.im.IMElemType;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.IMMessageSingleCallback;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;

class ImMessageListener implements IMMessageSingleCallback {

    final BlogDetailActivity activity;

    ImMessageListener(BlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageResult(IMMessage message) {
        // Messages from other users are ignored and keep the listener registered.
        if (message.getUserId() == activity.blog.getAuthorId()) {
            IMElemType type = message.getElem().getElemType();
            if (type == IMElemType.BLOG) {
                // Returns before unregistering, so the listener keeps waiting for a later non-blog
                // message from the author.
                return;
            }

            String content = null;
            if (type == IMElemType.TEXT) {
                content = message.getElem().asText().getText().trim();
            } else if (type == IMElemType.IMAGE || type == IMElemType.MJPEG_IMAGE) {
                content = ResourceUtils.getString(R.string.chat_image);
            }

            // Other element types leave content null, and whitespace-only text trims to empty; in
            // both cases nothing is posted.
            if (!StringUtils2.isEmpty(content)) {
                BlogManager.commentBlog(activity.blog, content)
                        .compose(activity.bindUntilDestroy())
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(ConfirmAction.create(this), ErrorIgnoreAction.getInstance());
            }

            UserManager.getRunningComponent().getImManager()
                    .removeMessageListener(this);
        }
    }

    final void onConfirmed(Boolean ok) {
        // A false result leaves the header and the comment list unchanged.
        if (ok) {
            activity.bindHeader();
            activity.loadComments(true);
        }
    }

    static void onError(Throwable t) {
    }
}
