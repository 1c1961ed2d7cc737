/*
 * Stateless shared Func1 that casts each item to Response and emits BlogManager.updatePostStatus
 * for it; instance() returns the single instance.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

final class BlogErrorFunction implements rx.functions.Func1 {
    private BlogErrorFunction() {
    }

    private static final BlogErrorFunction INSTANCE = new BlogErrorFunction();

    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BlogManager.updatePostStatus((Response) o);
    }
}
