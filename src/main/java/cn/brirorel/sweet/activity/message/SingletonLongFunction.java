/*
 * Rx mapping function that treats its input as a Long id and returns MessageActivity.queryDraft
 * for it. A single shared instance is handed out.
 */
package cn.brirorel.sweet.activity.message;

final class SingletonLongFunction implements rx.functions.Func1 {

    private static final SingletonLongFunction INSTANCE = new SingletonLongFunction();

    private SingletonLongFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return MessageActivity.queryDraft((Long) o);
    }
}
