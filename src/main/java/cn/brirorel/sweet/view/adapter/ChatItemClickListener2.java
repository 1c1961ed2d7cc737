/*
 * Click listener that keeps one chat search result and its adapter; on click it passes that result
 * and the clicked view to the adapter's notifyChatClick, which forwards them only when a listener
 * is set.
 */
package cn.brirorel.sweet.view.adapter;

import android.view.View;

import cn.brirorel.sweet.model.MessageItem;

final class ChatItemClickListener2 implements View.OnClickListener {
    private final GlobalSearchAdapter adapter;
    private final MessageItem conversation;

    private ChatItemClickListener2(GlobalSearchAdapter adapter, MessageItem conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    public static View.OnClickListener create(GlobalSearchAdapter adapter, MessageItem conversation) {
        return new ChatItemClickListener2(adapter, conversation);
    }

    @Override
    public void onClick(View view) {
        adapter.notifyChatClick(conversation, view);
    }
}
