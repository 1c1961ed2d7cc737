/*
 * Wraps a BlogShareModule as a raw RxJava Func1 whose call passes the incoming feed id to
 * fetchShareUrl and returns its result.
 */
package cn.brirorel.sweet.model;

final class BlogShareFunction implements rx.functions.Func1 {

    private final BlogShareModule module;

    private BlogShareFunction(BlogShareModule module) {
        this.module = module;
    }

    public static rx.functions.Func1 create(BlogShareModule module) {
        return new BlogShareFunction(module);
    }

    private static rx.functions.Func1 wrapModule(BlogShareModule module) {
        return new BlogShareFunction(module);
    }

    /**
     * An argument that is not an Integer throws ClassCastException here.
     */
    @Override
    public Object call(Object feedId) {
        return module.fetchShareUrl((Integer) feedId);
    }
}
