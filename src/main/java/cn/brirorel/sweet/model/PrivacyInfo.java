/*
 * Models one option in a privacy choice list: a string resource for its label, whether it is
 * selected, whether it is the custom option, and a privacy type. The two static builders read the
 * current user's settings through UserManager and mark the matching option selected. So
 * UserManager must already hold user info before either builder is called, and each call returns a
 * new mutable list.
 */
package cn.brirorel.sweet.model;

import android.support.annotation.NonNull;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.UserManager;

import java.util.ArrayList;
import java.util.List;

public class PrivacyInfo {

    /**
     * These are the values stored in privacyType. buildOptionsWithoutCustom tags every option it
     * builds with PRIVACY_ALL, and buildOptionsWithCustom tags every option with PRIVACY_FRIENDS.
     */
    public static final int PRIVACY_ALL = 0;

    public static final int PRIVACY_FRIENDS = 1;

    /**
     * 是否为自定义可见
     */
    private boolean custom;

    /**
     * 是否被选中
     */
    private boolean selected;

    /**
     * 显示文字的字符串资源 id
     */
    private int data;

    /**
     * 隐私信息类型
     */
    private int privacyType;

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getPrivacyType() {
        return privacyType;
    }

    public void setPrivacyType(int privacyType) {
        this.privacyType = privacyType;
    }

    @Override
    public String toString() {
        return "PrivacyInfo{" +
                "isCustom=" + custom +
                ", isSelected=" + selected +
                ", data=" + data +
                ", privacyType=" + privacyType +
                '}';
    }

    @NonNull
    public static List<PrivacyInfo> buildOptionsWithoutCustom() {
        // A msgPrivacy of 0 selects the first option and 1 selects the second. Any other value
        // leaves both unselected; for example, msgPrivacy 2 yields two options with selected
        // false.
        int msgPrivacy = UserManager.getInstance().getUserInfo().getMsgPrivacy();
        List<PrivacyInfo> options = new ArrayList<>();
        PrivacyInfo all = new PrivacyInfo();
        all.setData(R.string.msg_all);
        all.setSelected(msgPrivacy == 0);
        all.setPrivacyType(PRIVACY_ALL);
        options.add(all);

        PrivacyInfo me = new PrivacyInfo();
        me.setData(R.string.good_friend);
        me.setSelected(msgPrivacy == 1);
        me.setPrivacyType(PRIVACY_ALL);
        options.add(me);
        return options;
    }

    public static List<PrivacyInfo> buildOptionsWithCustom() {
        // A topicPrivacy of 0, 1 or 2 selects the first, second or third option in turn, and any
        // other value selects none. Only the third option has custom set to true.
        int topicPrivacy = UserManager.getInstance().getUserInfo().getTopicPrivacy();
        List<PrivacyInfo> options = new ArrayList<>();
        PrivacyInfo all = new PrivacyInfo();
        all.setData(R.string.msg_all);
        all.setSelected(topicPrivacy == 0);
        all.setPrivacyType(PRIVACY_FRIENDS);
        options.add(all);

        PrivacyInfo me = new PrivacyInfo();
        me.setData(R.string.good_friend);
        me.setSelected(topicPrivacy  == 1);
        me.setPrivacyType(PRIVACY_FRIENDS);
        options.add(me);

        PrivacyInfo custom = new PrivacyInfo();
        custom.setData(R.string.msg_custom);
        custom.setCustom(true);
        custom.setPrivacyType(PRIVACY_FRIENDS);
        custom.setSelected(topicPrivacy == 2);
        options.add(custom);
        return options;
    }
}
