package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

/**
 * Stateless, so one shared instance serves every caller. Passes each Response to
 * BlogManager.processResult.
 */
final class BlogResultFunction implements f.d.z {
    private BlogResultFunction() {
    }

    private static final BlogResultFunction INSTANCE = new BlogResultFunction();

    public static f.d.z instance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return BlogManager.processResult((Response) o);
    }
}
