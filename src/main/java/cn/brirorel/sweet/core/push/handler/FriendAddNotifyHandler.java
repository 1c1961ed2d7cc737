/*
 * Handles "friend.sms.add" pushes by add type. Type 1 records a friend notification, posts it on
 * the event bus and shows a text notification. Type 3 also stores the sender as a friend, syncs
 * their user data, asks the friend list to refresh and copies a remark name from the local contact
 * linked to that user id. Null payloads and other types are ignored. publishFriendEvent is the
 * step both types share: it persists the notification and posts a marker string plus the raw
 * payload.
 */
package cn.brirorel.sweet.core.push.handler;

import android.support.annotation.NonNull;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.CoreOps;
import cn.brirorel.sweet.core.database.dao.FriendsDao;
import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.core.net.PushHandler;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.FriendNotification;
import cn.brirorel.sweet.model.event.FriendAddNotification;
import cn.brirorel.sweet.service.NotificationService;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.StringUtils2;

public class FriendAddNotifyHandler extends PushHandler<FriendAddNotification> {

    private static final String TAG = "FriendAddNotifyHandler";

    public static final String FRIEND_ADD_TOPIC = "friend.sms.add";

    public FriendAddNotifyHandler(WebSocketClient client) {
        super(client, FRIEND_ADD_TOPIC);
    }

    @NonNull
    @Override
    protected com.google.gson.reflect.TypeToken<CommandRequest<FriendAddNotification>> getTypeToken() {
        return new FriendAddTypeToken(this);
    }

    @Override
    protected void onPush(CommandRequest<FriendAddNotification> request) {
        final FriendAddNotification friendAddNotification = request.getData();
        if (friendAddNotification == null) {
            return;
        }

        int friendAddType = friendAddNotification.getAddType();
        DaoComponent daoComponent = UserManager.getRunningComponent().getSettings();
        switch (friendAddType) {
            case 1:
                // The notification is stored and posted before the system notification is shown.
                publishFriendEvent(friendAddNotification, daoComponent);
                //添加入通知栏
                String notifyMessage = ResourceUtils.getString(R.string.notify_add_friend, friendAddNotification.getName());
                NotificationService.notifyText(notifyMessage);
                break;
            case 3:
                //加到好友列表
                FriendsDao friendsDao = daoComponent.getFriendsDao();
                int otherId = friendAddNotification.getUserId();
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.setUserId(otherId);
                // The friendship time is the server time when the push arrives.
                friendInfo.setDatingTime(DateUtils.getServerTime());
                // The friend row is written before syncing and before the events below, so they
                // follow the stored friend.
                friendsDao.insertOrReplace(friendInfo);
                CoreOps.syncUser(otherId);
                publishFriendEvent(friendAddNotification, daoComponent);
                //通知更新好友列表
                SweetApplication.getAppComponent().getEventBus().post("update_friend_list");
                //设置好友备注
                String remarkName = daoComponent.getContactDao().loadNameByUserId(otherId);
                // Only a non-empty contact name becomes a remark. With no linked contact, the
                // remark is left alone.
                if (!StringUtils2.isEmpty(remarkName)) {
                    FriendUtils.setRemarkName(otherId, remarkName);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Saves the notification built from the payload, then posts a "friend_notification" marker and
     * the payload object itself.
     */
    private void publishFriendEvent(FriendAddNotification friendAddNotification, DaoComponent daoComponent) {
        FriendNotification friendNotification = FriendNotification.fromAddPayload(friendAddNotification);
        daoComponent.getFriendNotificationDao().insertOrReplace(friendNotification);
        SweetApplication.getAppComponent().getEventBus().post("friend_notification");
        SweetApplication.getAppComponent().getEventBus().post(friendAddNotification);
    }
}
