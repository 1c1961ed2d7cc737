/*
 * Adds list-state values to FriendInfo: a best-friend flag, a related flag, a selected flag and a
 * setting state code. These are plain fields, and no rule links them to each other.
 */
package cn.brirorel.sweet.model;

public class SelectableFriendInfo extends FriendInfo {

    /**
     * These are the codes for settingState. A new instance holds 0, which matches none of them
     * until it is set.
     */
    public static final int SETTING_ALLOWED = 1;
    public static final int SETTING_DENIED = 2;
    public static final int SETTING_CUSTOM = 3;

    private boolean bestFriend;
    private boolean related;
    private boolean selected;
    private int settingState;

    @Override
    public String toString() {
        // Prints only this class's four fields; none of FriendInfo's state appears in the output.
        return "SelectableFriendInfo{" +
                "isBestFriend=" + bestFriend +
                ", related=" + related +
                ", isSelect=" + selected +
                ", settingState=" + settingState +
                '}';
    }

    public boolean isBestFriend() {
        return bestFriend;
    }

    public void setBestFriend(boolean bestFriend) {
        this.bestFriend = bestFriend;
    }

    public boolean isRelated() {
        return related;
    }

    public void setRelated(boolean related) {
        this.related = related;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSettingState() {
        return settingState;
    }

    public void setSettingState(int settingState) {
        this.settingState = settingState;
    }
}
