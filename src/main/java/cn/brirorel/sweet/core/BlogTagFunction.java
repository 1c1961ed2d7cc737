/*
 * Func1 bound to one tag string; each emitted Response is passed with that tag to
 * BlogManager.updateTagStatus, and the returned value is emitted.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

final class BlogTagFunction implements rx.functions.Func1 {

    private final String tag;

    private BlogTagFunction(String tag) {
        this.tag = tag;
    }

    public static rx.functions.Func1 of(String str) {
        return new BlogTagFunction(str);
    }

    @Override
    public Object call(Object o) {
        return BlogManager.updateTagStatus(tag, (Response) o);
    }
}
