/*
 * RxJava value callback that casts each value to UserInfo2 and forwards it, with the captured
 * activity, to CharmActivity.onProfileEvent; a value of another type fails at the cast.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.model.UserInfo2;
import rx.functions.Action1;

final class CharmProfileConsumer implements Action1 {
    private final CharmActivity activity;

    private CharmProfileConsumer(CharmActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CharmActivity activity) {
        return new CharmProfileConsumer(activity);
    }

    @Override
    public void call(Object userInfo) {
        CharmActivity.onProfileEvent(this.activity, (UserInfo2) userInfo);
    }
}
