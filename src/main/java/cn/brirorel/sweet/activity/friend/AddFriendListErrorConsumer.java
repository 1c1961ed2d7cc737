package cn.brirorel.sweet.activity.friend;

import f.d.c_2;

final class AddFriendListErrorConsumer implements c_2 {
    /**
     * One shared instance is enough because it holds no state and calls a static method.
     */
    private static final AddFriendListErrorConsumer INSTANCE = new AddFriendListErrorConsumer();

    private AddFriendListErrorConsumer(){}

    public static c_2 getInstance() { return INSTANCE; }

    @Override
    public void a(Object o) {
        AddFriendListActivity.handleLoadError((Throwable) o);
    }
}
