package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

/**
 * Stateless shared instance. Passes each Response to the one-argument
 * BlogManager.updatePostStatus.
 */
final class BlogErrorFunction implements f.d.z {
    private BlogErrorFunction() {
    }

    private static final BlogErrorFunction INSTANCE = new BlogErrorFunction();

    public static f.d.z instance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return BlogManager.updatePostStatus((Response) o);
    }
}
