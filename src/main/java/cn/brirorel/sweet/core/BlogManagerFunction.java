/*
 * An Rx mapping step bound to one BlogManager instance. It forwards each emission, uncast, to that
 * manager's loadLocalPosts and emits the return value.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class BlogManagerFunction implements Func1 {
    private final BlogManager manager;

    private BlogManagerFunction(BlogManager manager) {
        this.manager = manager;
    }

    public static Func1 create(BlogManager manager) {
        return new BlogManagerFunction(manager);
    }

    @Override
    public Object call(Object o) {
        return manager.loadLocalPosts(o);
    }
}
