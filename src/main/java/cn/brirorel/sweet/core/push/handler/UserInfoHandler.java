/*
 * Merges "userinfo.chg" pushes, a loose map of changed fields, into the stored UserInfo2 of the
 * user named by the "user_id" entry. It refreshes the name cache when a name is sent, evicts the
 * cached avatar when the avatar version changes, sets the friend flag from the friends table,
 * saves the result and posts it as "user_info_update". A push without user_id does nothing.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.core.net.PushHandler;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.UserInfo2;

import java.util.Map;

public class UserInfoHandler extends PushHandler<Map<String, Object>> {

    /** 主题 */
    public static final String USER_INFO_TOPIC = "userinfo.chg";

    public UserInfoHandler(WebSocketClient client) {
        super(client, USER_INFO_TOPIC);
    }

    @Override
    protected com.google.gson.reflect.TypeToken<CommandRequest<Map<String, Object>>> getTypeToken() {
        return new UserInfoTypeToken(this);
    }

    @Override
    protected void onPush(CommandRequest<Map<String, Object>> request) {
        Map<String, Object> map = request.getData();
        // Removed so that fromMap receives only the changed profile fields.
        Object userIdObj = map.remove("user_id");
        DaoComponent daoComponent = UserManager.getRunningComponent().getSettings();
        UserInfoDao userInfoDao = daoComponent.getUserInfoDao();
        if (userIdObj != null) {
            // Gson reads untyped JSON numbers as Double, so the id is unboxed and narrowed. For
            // example, 1024.0 becomes 1024L.
            long userId = (long) (double) ((Double) userIdObj);
            UserInfo2 existUserInfo = userInfoDao.load(userId);
            // An unknown user gives a baseline of 0.
            int originalHash = existUserInfo == null ? 0 : existUserInfo.getAvatarVersion();

            if (map.containsKey("name")) {
                UserNameCache.put((int) userId, (String) map.get("name"));
            }

            UserInfo2 newUserInfo = UserInfo2.fromMap(map, existUserInfo);
            // For example, a stored version of 3 and a pushed version of 4 evicts the avatar; a
            // null merge result also evicts it.
            if (newUserInfo == null || originalHash != newUserInfo.getAvatarVersion()) {
                Avatar.evict((int) userId);
            }
            FriendInfo friendInfo = daoComponent.getFriendsDao().load(userId);
            if (newUserInfo != null) {
                // The friend flag comes from the local friends table, not from the push.
                newUserInfo.setFriend(friendInfo != null);
                userInfoDao.insertOrReplace(newUserInfo);
            }
            // Posted even when the merge produced null.
            SweetApplication.getAppComponent().getEventBus().post("user_info_update", newUserInfo);
        }
    }
}
