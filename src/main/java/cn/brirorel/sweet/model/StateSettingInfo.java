/*
 * Pairs a related user id with a setting state read from the JSON keys relate_id and relate_state.
 * UserInfo2 reads its flag bits from the same relate_state key, so UserInfo2.hasNoInterrupt can
 * test the value returned by getSettingState.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class StateSettingInfo {

    @SerializedName("relate_id")
    private int userId;  // 关联的用户 id

    @SerializedName("relate_state")
    private int settingState; // 设置状态

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSettingState() {
        return settingState;
    }

    public void setSettingState(int settingState) {
        this.settingState = settingState;
    }

    @Override
    public String toString() {
        return "StateSettingInfo{" +
                "userId=" + userId +
                ", settingState=" + settingState +
                '}';
    }
}
