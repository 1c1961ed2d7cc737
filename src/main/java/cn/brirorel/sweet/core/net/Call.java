/*
 * Handle for one asynchronous server request: start it with a callback, or cancel it.
 */
package cn.brirorel.sweet.core.net;

public interface Call {
    public void enqueue(Callback callback);

    public void cancel();
}
