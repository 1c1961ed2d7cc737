/*
 * Callback that receives one IMMessage at a time through onMessage.
 */
package cn.brirorel.sweet.core.im;

public interface IMMessageCallback {
    void onMessage(IMMessage message);
}
