/*
 * Callback that delivers a single IMMessage result through onMessageResult.
 */
package cn.brirorel.sweet.core.im;

public interface IMMessageSingleCallback {
    void onMessageResult(IMMessage message);
}
