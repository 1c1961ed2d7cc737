/*
 * Holds the user's online state, which Gson reads from the JSON key online; this class has no
 * setter for it.
 */
package cn.brirorel.sweet.model;

import cn.brirorel.sweet.common.OnlineState;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AliveInfo {

    @SerializedName("online")
    private OnlineState state;  // 用户的在线状态

    public OnlineState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "Alive{" +
                "state=" + state +
                '}';
    }
}
