/*
 * Func1 bound to a BlogManager; it casts each item to BlogManager.PostTask and emits
 * manager.getPostStep for that task.
 */
package cn.brirorel.sweet.core;

final class BlogTypeFunction implements rx.functions.Func1 {
    private final BlogManager manager;

    private BlogTypeFunction(BlogManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func1 of(BlogManager manager) {
        return new BlogTypeFunction(manager);
    }

    @Override
    public Object call(Object o) {
        return manager.getPostStep((BlogManager.PostTask) o);
    }
}
