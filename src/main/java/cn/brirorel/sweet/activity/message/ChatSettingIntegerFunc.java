/*
 * Rx map step that turns each emitted Integer into whatever fragment.findUser returns for the
 * captured position.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Func1;

final class ChatSettingIntegerFunc implements Func1 {

    private final ChatSettingFragment fragment;

    private final int position;

    private ChatSettingIntegerFunc(ChatSettingFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Func1 create(ChatSettingFragment fragment, int position) {
        return new ChatSettingIntegerFunc(fragment, position);
    }

    @Override
    public Object call(Object o) {
        // The cast throws ClassCastException if the upstream emits something other than an
        // Integer.
        return fragment.findUser(position, (Integer) o);
    }
}
