/*
 * Declares callbacks for a share's start, success, failure and cancellation, each naming the
 * platform.
 */
package cn.brirorel.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareCallback {
    void onStart();
    void onSuccess(SHARE_MEDIA holder);
    void onFailure(SHARE_MEDIA holder, Throwable payload);
    void onCancel(SHARE_MEDIA holder);
}
