package cn.brirorel.sweet.activity.message;

/**
 * Stateless, so one shared instance serves all callers. Its input must be a Long, which is passed
 * to queryDraft.
 */
final class SingletonLongFunction implements f.d.z {

    private static final SingletonLongFunction INSTANCE = new SingletonLongFunction();

    private SingletonLongFunction() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return MessageActivity.queryDraft((Long) o);
    }
}
