package cn.brirorel.sweet.core;

final class ResultConsumer implements f.bi.a_2 {
    private final IMSessionImpl owner;
    private ResultConsumer(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static f.bi.a_2 create(IMSessionImpl owner) {
        return new ResultConsumer(owner);
    }

    /**
     * The argument must be an f.cy. It is handed unchanged to owner.cleanupExpired.
     */
    @Override
    public void a(Object subscriber) {
        owner.cleanupExpired((f.cy) subscriber);
    }
}
