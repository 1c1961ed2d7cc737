/*
 * Applies "intimate.chg" pushes, which report a change in intimacy level with another user. The
 * new level is stored in that user's RelationInfo, which is created if absent. When the level
 * drops from 3 or more to below 3, a hidden setting for that user is made visible again. The
 * update and the stored relation are then posted on the event bus.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.database.dao.RelationInfoDao;
import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.core.net.PushHandler;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.UserSetting;
import cn.brirorel.sweet.model.event.LevelUpdate;

public class IntimateHandler extends PushHandler<LevelUpdate> {

    private static final String TAG = "IntimateHandler";

    public static final String INTIMATE_TOPIC = "intimate.chg";

    public IntimateHandler(WebSocketClient client) {
        super(client, INTIMATE_TOPIC);
    }

    @Override
    protected com.google.gson.reflect.TypeToken<CommandRequest<LevelUpdate>> getTypeToken() {
        return new IntimateTypeToken(this);
    }

    @Override
    protected void onPush(CommandRequest<LevelUpdate> request) {
        LevelUpdate update = request.getData();
        if (update == null) {
            return;
        }
        DaoComponent daoComponent = UserManager.getRunningComponent().getSettings();
        RelationInfoDao relationInfoDao = daoComponent.getRelationInfoDao();
        // RelationInfo is keyed by the other user's id, widened to long.
        RelationInfo relationInfo = relationInfoDao.load((long) update.otherId);
        if (relationInfo == null) {
            relationInfo = new RelationInfo(update.otherId);
        }
        relationInfo.setIntimacyLevel(update.currLevel);
        relationInfoDao.insertOrReplace(relationInfo);

        // For example, 4 to 2 enters this branch, while 3 to 3 or 2 to 1 does not.
        if (update.beforeLevel >= 3 && update.currLevel < 3) {
            UserSetting userSetting = daoComponent.getUserRelationDao().load((long) update.otherId);
            // Only an explicit false is changed; a null visibility or a missing setting is left as
            // it is.
            if (userSetting != null && userSetting.getVisible() != null && !userSetting.getVisible()) {
                userSetting.setVisible(true);
                daoComponent.getUserRelationDao().insertOrReplace(userSetting);
            }
        }
        SweetApplication.getAppComponent().getEventBus().post(update);
        SweetApplication.getAppComponent().getEventBus().post(relationInfo);
    }
}
