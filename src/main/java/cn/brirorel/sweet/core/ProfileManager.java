/*
 * Keeps the current profile in two places, the database and UserManager's in-memory user info.
 * Reads come from memory only.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.Profile;

public final class ProfileManager {

    private static final ProfileManager INSTANCE = new ProfileManager();

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public Profile getProfile() {
        return UserManager.getInstance().getUserInfo();
    }

    /**
     * Writes the row first, replacing any existing one, and then the in-memory copy that
     * getProfile returns.
     */
    public void saveProfile(Profile profile) {
        UserManager.getRunningComponent().getSettings().profileDao().insertOrReplace(profile);
        UserManager.getInstance().setUserInfo(profile);
    }
}
