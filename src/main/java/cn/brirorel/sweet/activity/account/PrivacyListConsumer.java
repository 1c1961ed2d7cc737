/*
 * RxJava callback that casts each emitted value to a raw List and passes it to
 * CustomPrivacyActivity.updateFriendList. It is built only through create.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

final class PrivacyListConsumer implements rx.functions.Action1 {

    private final CustomPrivacyActivity activity;

    private PrivacyListConsumer(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(CustomPrivacyActivity activity) {
        return new PrivacyListConsumer(activity);
    }

    @Override
    public void call(Object argument) {
        activity.updateFriendList(((List) argument));
    }
}
