/*
 * Static shortcuts to the UserManager singleton and to the settings DaoComponent of UserManager's
 * running component.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.component.DaoComponent;

public final class CoreServices {

    private CoreServices() {
    }

    public static UserManager account() {
        return UserManager.getInstance();
    }

    public static DaoComponent database() {
        return UserManager.getRunningComponent().getSettings();
    }
}
