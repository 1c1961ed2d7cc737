package cn.brirorel.sweet.view.im;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.View;

import cn.brirorel.sweet.core.im.IMMessage;

import java.util.List;

/**
 * Contract for a message list host. setOffset takes a fraction from 0 to 1, and appendMessage
 * accepts null.
 */
public interface MessageListView {

    /**
     * Callback for loadMessages. hasMore false means no older messages remain.
     */
    interface LoadCallback {
        /**
         * Deliver the result to the user.
         *
         * @param hasMore if there is more data available for loading
         */
        void onResult(boolean hasMore);
    }

    /**
     * Provide the messages at the specified index
     *
     * @param index    index of message list
     */
    List<IMMessage> getMessages(int index);

    /**
     * Load previous messages.
     *
     * @param savedIndex saved message index
     * @param newTask    if it is a new loading sequence
     * @param callback   the callback to check if there are more data
     */
    void loadMessages(int savedIndex, boolean newTask, LoadCallback callback);

    /**
     * Append a message to the front of this list
     *
     * @param message the message to append
     */
    void appendMessage(@Nullable IMMessage message);

    /**
     * Place the banner above the specified offset.
     *
     * @param offset the offset relative to length of the banner view
     */
    void setOffset(@FloatRange(from = 0.f, to = 1.f) float offset, boolean layout);

    void onTap(@Nullable View view);
}
