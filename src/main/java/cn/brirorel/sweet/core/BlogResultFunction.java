/*
 * Stateless shared Func1 that casts each item to Response and emits BlogManager.processResult for
 * it; instance() returns the single instance.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

final class BlogResultFunction implements rx.functions.Func1 {
    private BlogResultFunction() {
    }

    private static final BlogResultFunction INSTANCE = new BlogResultFunction();

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BlogManager.processResult((Response) o);
    }
}
