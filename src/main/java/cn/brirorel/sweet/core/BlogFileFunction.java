/*
 * Func1 bound to a BlogManager and a PostTask: for each emitted File it emits
 * manager.getPostStep(task, file), and an item of another type fails the cast with
 * ClassCastException.
 */
package cn.brirorel.sweet.core;

import java.io.File;

final class BlogFileFunction implements rx.functions.Func1 {
    private final BlogManager manager;

    private final BlogManager.PostTask type;

    private BlogFileFunction(BlogManager manager, BlogManager.PostTask type) {
        this.manager = manager;
        this.type = type;
    }

    public static rx.functions.Func1 of(BlogManager manager, BlogManager.PostTask type) {
        return new BlogFileFunction(manager, type);
    }

    @Override
    public Object call(Object o) {
        return manager.getPostStep(type, (File) o);
    }
}
