/*
 * Dialog button listener that remembers the chat fragment and the message the dialog concerns. On
 * a click it passes both, along with the dialog and the index of the pressed button, to toggleTop.
 * create is the only way to build one.
 */
package cn.brirorel.sweet.view.fragment;

import android.content.DialogInterface;

import cn.brirorel.sweet.model.MessageItem;

final class ChatDialogClickListener implements DialogInterface.OnClickListener {
    private final ChatFragment fragment;
    private final MessageItem message;

    private ChatDialogClickListener(ChatFragment fragment, MessageItem message) {
        this.fragment = fragment;
        this.message = message;
    }

    public static DialogInterface.OnClickListener create(ChatFragment fragment, MessageItem message) {
        return new ChatDialogClickListener(fragment, message);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.toggleTop(message, dialog, which);
    }
}
