/*
 * Callback that receives a batch of IMMessage objects as one list.
 */
package cn.brirorel.sweet.core.im;

import java.util.List;

public interface IMMessageListCallback {
    void onMessages(List<IMMessage> messages);
}
