/*
 * Final step of UserNameCache's lookup chain: every delivered entry goes into the running
 * component's name cache, but is shown only if the view is still tagged with this user ID.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.util.DefaultSubscriber;

final class UserNameSubscriber extends DefaultSubscriber {

    final UserNameCache.WeakViewCallback callback;
    final int userId;

    UserNameSubscriber(UserNameCache.WeakViewCallback callback, int userId) {
        super();
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void onNext(Object o) {
        deliver((UserNameCache) o);
    }

    public void deliver(UserNameCache nameCache) {
        // The tag is read before caching; the entry is cached even when the view has since moved
        // on to another user.
        boolean match = callback.isTagged(userId);
        UserManager.getRunningComponent().nameCache().put(userId, nameCache);
        if (match) {
            callback.showName(nameCache);
        }
    }
}
