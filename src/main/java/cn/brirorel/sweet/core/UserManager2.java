/*
 * Static entry points for loading users and relations, reloading one's own info, clearing flag
 * bits, blacklist checks and report options. Each call forwards its arguments to the CoreOps
 * method of the same purpose and returns its result unchanged. No state is kept here.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.model.RelationInfo;
import cn.brirorel.sweet.model.StateSettingInfo;
import cn.brirorel.sweet.model.UserInfo2;

import java.util.List;

public final class UserManager2 {

    private UserManager2() {
    }

    public static rx.Observable<UserInfo2> loadUser(int uid) {
        return CoreOps.loadUser(uid);
    }

    public static void reloadUserInfo() {
        CoreOps.reloadUserInfo();
    }

    public static rx.Observable<Boolean> clearUserFlagBit(List<StateSettingInfo> userInfoList) {
        return CoreOps.clearUserFlagBit(userInfoList);
    }

    public static rx.Observable<Boolean> confirmBlackUser(SweetBaseActivity activity, int uid) {
        return CoreOps.confirmBlackUser(activity, uid);
    }

    public static rx.Observable<Boolean> checkBlackUser(int uid) {
        return CoreOps.checkBlackUser(uid);
    }

    public static void refreshBlackUsers() {
        CoreOps.refreshBlackUsers();
    }

    /**
     * Calls the same CoreOps.showReportOptions as showReportOptions below, so both entry points
     * behave alike.
     */
    public static void showReportDialog(String referer, SweetBaseActivity activity) {
        CoreOps.showReportOptions(referer, activity);
    }

    public static void showReportOptions(String referer, SweetBaseActivity activity) {
        CoreOps.showReportOptions(referer, activity);
    }

    public static rx.Observable<RelationInfo> loadRelation(int uid) {
        return CoreOps.loadRelation(uid);
    }
}
