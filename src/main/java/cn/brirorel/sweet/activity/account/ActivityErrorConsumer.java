package cn.brirorel.sweet.activity.account;

import f.d.c_2;

/**
 * Unlike ErrorConsumer, it keeps the activity, so the error reaches onRemoveError for that exact
 * instance.
 */
final class ActivityErrorConsumer implements c_2 {
    private final BlackListActivity activity;

    private ActivityErrorConsumer(BlackListActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(BlackListActivity activity) {
        return new ActivityErrorConsumer(activity);
    }

    @Override
    public void a(Object error) {
        BlackListActivity.onRemoveError(activity, (Throwable) error);
    }
}
