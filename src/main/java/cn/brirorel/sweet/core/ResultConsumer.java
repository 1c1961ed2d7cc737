package cn.brirorel.sweet.core;

final class ResultConsumer implements rx.Observable.OnSubscribe {
    private final IMSessionImpl owner;
    private ResultConsumer(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static rx.Observable.OnSubscribe create(IMSessionImpl owner) {
        return new ResultConsumer(owner);
    }

    /**
     * The argument must be a Subscriber. It is handed unchanged to owner.cleanupExpired.
     */
    @Override
    public void call(Object subscriber) {
        owner.cleanupExpired((rx.Subscriber) subscriber);
    }
}
