/*
 * Func1 bound to one key string; each emitted Response is passed with that key to
 * BlogManager.updatePostStatus, and the returned value is emitted.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

final class BlogKeyFunction implements rx.functions.Func1 {
    private final String key;

    private BlogKeyFunction(String key) {
        this.key = key;
    }

    public static rx.functions.Func1 of(String key) {
        return new BlogKeyFunction(key);
    }

    @Override
    public Object call(Object o) {
        return BlogManager.updatePostStatus(key, (Response) o);
    }
}
