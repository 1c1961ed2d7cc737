package cn.brirorel.sweet.activity.message;

import f.d.z;

final class ChatSettingIntegerFunc implements z {

    private final ChatSettingFragment fragment;

    private final int position;

    private ChatSettingIntegerFunc(ChatSettingFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static z create(ChatSettingFragment fragment, int position) {
        return new ChatSettingIntegerFunc(fragment, position);
    }

    /**
     * Pairs the position fixed at creation with the incoming value. Anything but an Integer throws
     * ClassCastException.
     */
    @Override
    public Object a(Object o) {
        return fragment.findUser(position, (Integer) o);
    }
}
