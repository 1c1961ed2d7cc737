/*
 * Writes "points.chg" pushes into the current user's profile. Points, level and next-level points
 * replace the stored values, the row is updated, and the profile is handed to UserManager as the
 * current user info.
 */
package cn.brirorel.sweet.core.push.handler;

import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.database.dao.ProfileDao;
import cn.brirorel.sweet.core.net.CommandRequest;
import cn.brirorel.sweet.core.net.PushHandler;
import cn.brirorel.sweet.core.net.WebSocketClient;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.event.LevelPoints;

public class PointsChangeHandler extends PushHandler<LevelPoints> {

    public static final String POINTS_CHANGE_TOPIC = "points.chg";

    public PointsChangeHandler(WebSocketClient client) {
        super(client, POINTS_CHANGE_TOPIC);
    }

    @Override
    protected com.google.gson.reflect.TypeToken<CommandRequest<LevelPoints>> getTypeToken() {
        return new PointsChangeTypeToken(this);
    }

    @Override
    protected void onPush(CommandRequest<LevelPoints> request) {
        // The DAO is fetched even when the payload turns out to be null.
        ProfileDao profileDao = UserManager.getRunningComponent().getSettings().getProfileDao();
        LevelPoints levelPoints = request.getData();
        if (levelPoints != null) {
            // The profile row for the current uid is expected to exist here; update only rewrites
            // an existing row.
            Profile profile = profileDao.load((long) UserManager.getInstance().getCurrentUid());
            profile.setPoints(levelPoints.points);
            profile.setLevel(levelPoints.currLevel);
            profile.setNextPoints(levelPoints.nextPoints);
            profileDao.update(profile);
            // Keeps UserManager's copy in step with the row just written.
            UserManager.getInstance().setUserInfo(profile);

        }
    }
}
