/*
 * Gathers four things about one other user: stored relation info, per-user settings, a blocked
 * flag from the database, and a visible flag from a friend check. loadRelation builds the object
 * through a chain of shared RxJava function singletons, and each step changes and returns the same
 * RelationData.
 */
package cn.brirorel.sweet.model;

import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.util.FriendUtils;

import rx.Observable;

public class RelationData {

    public RelationInfo relationInfo;
    public UserSetting relationSetting;
    public boolean visible;
    public boolean blocked;
    public int relId;

    public RelationData() {
    }

    public RelationData(int relId) {
        this.relId = relId;
    }

    /**
     * 获取用户与好友的关系
     *
     * @param relId 对方用户 id
     */
    public static Observable<RelationData> loadRelation(int relId) {
        // No scheduler is set here, so the database reads run on the subscribing thread. zipWith
        // pairs the single RelationData with the first value from checkIsFriend, and nothing is
        // emitted if that source completes empty.
        return Observable.just(relId)
                .map(CreateRelationFunc.getInstance())
                .map(LoadRelationInfoFunc.getInstance())
                .map(LoadRelationSettingFunc.getInstance())
                .map(LoadRelationStatusFunc.getInstance())
                .zipWith(FriendUtils.checkIsFriend(relId), SetRelationFlagFunc.getInstance());
    }

    static RelationData loadRelationInfo(RelationData data) {
        data.relationInfo = (RelationInfo) UserManager.getRunningComponent().getDatabase()
                .getRelationInfoDao().queryById(Long.valueOf(data.relId));
        // When no row is found, a new RelationInfo with only relId set takes its place, so
        // relationInfo is not null after this step.
        if (data.relationInfo == null) {
            data.relationInfo = new RelationInfo(data.relId);
        }
        return data;
    }

    static RelationData loadRelationSetting(RelationData data) {
        data.relationSetting = (UserSetting) UserManager.getRunningComponent().getDatabase()
                .getRelationSettingDao().queryById(Long.valueOf(data.relId));
        // As with relation info, a missing row is replaced by a new UserSetting keyed by relId, so
        // relationSetting is not null after this step.
        if (data.relationSetting == null) {
            data.relationSetting = new UserSetting(Long.valueOf(data.relId));
        }
        return data;
    }

    static RelationData loadStatus(RelationData data) {
        data.blocked = UserManager.getRunningComponent().getDatabase()
                .getRelationStatusDao().queryStatus(data.relId);
        return data;
    }

    static RelationData setVisible(RelationData data, Boolean visible) {
        // A null Boolean throws NullPointerException here when it is unboxed.
        data.visible = visible;
        return data;
    }
}
