package cn.brirorel.sweet.core;

import f.d.z;

final class BlogManagerFunction implements z {
    private final BlogManager manager;

    private BlogManagerFunction(BlogManager manager) {
        this.manager = manager;
    }

    public static z create(BlogManager manager) {
        return new BlogManagerFunction(manager);
    }

    @Override
    public Object a(Object o) {
        return manager.loadLocalPosts(o);
    }
}
