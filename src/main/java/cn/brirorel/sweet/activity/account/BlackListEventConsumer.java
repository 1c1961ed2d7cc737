package cn.brirorel.sweet.activity.account;

import f.bi.a_2;
import f.cy;

final class BlackListEventConsumer implements a_2 {
    /**
     * Stateless, so one shared instance; the value must be a cy or the cast throws.
     */
    private static final BlackListEventConsumer INSTANCE = new BlackListEventConsumer();

    private BlackListEventConsumer() {
        // Empty
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object value) {
        BlackListActivity.updateLoadState((cy) value);
    }
}
