/*
 * Name-cache callback that writes either plain text or a cached display name into an
 * ActionableTitleBar, and for a name also stores it as the activity's peerName. The title bar goes
 * to the weak-view base, while the activity is read through the given Reference.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import java.lang.ref.Reference;

class TitleBinder extends UserNameCache.WeakViewCallback<ActionableTitleBar> {
    final MessageActivity activity;
    final Reference activityRef;

    TitleBinder(MessageActivity messageActivity, ActionableTitleBar actionableTitleBar, Reference reference) {
        super(actionableTitleBar);
        this.activity = messageActivity;
        this.activityRef = reference;
    }

    @Override
    public void showText(ActionableTitleBar actionableTitleBar, CharSequence charSequence) {
        actionableTitleBar.setTitle(charSequence);
    }

    @Override
    public void showName(ActionableTitleBar actionableTitleBar, UserNameCache userNameCache) {
        actionableTitleBar.setTitle(userNameCache.getDisplayName());
        MessageActivity messageActivity = (MessageActivity) this.activityRef.get();
        // A cleared reference skips only the peerName update, because the title has already been
        // set.
        if (messageActivity != null) {
            messageActivity.peerName = userNameCache.getDisplayName();
        }
    }
}
