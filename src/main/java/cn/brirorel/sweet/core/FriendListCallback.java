package cn.brirorel.sweet.core;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.util.DefaultSubscriber;

import java.util.List;

/**
 * Finishes a friend list load. Success and failure both end in onCompleted(), so the service is always
 * marked started and the list marked loaded.
 */
class FriendListCallback extends DefaultSubscriber<List<FriendInfo>> {
    final CoreService coreService;

    FriendListCallback(CoreService service) {
        this.coreService = service;
    }

    @Override
    public void onCompleted() {
        SweetApplication.getAppComponent().getEventBus().post("update_friend_list", new Object[0]);
        coreService.isStarted.set(true);
        UserManager2.reloadUserInfo();
        UserManager.getRunningComponent().getFriendListState().setLoaded(true);
    }

    @Override
    public void onError(Throwable e) {
        // After the default error handling, falls through to the success path.
        super.onError(e);
        onCompleted();
    }
}
