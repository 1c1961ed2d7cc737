package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

/**
 * Passes each Response to BlogManager.updatePostStatus with the key fixed at creation.
 */
final class BlogKeyFunction implements f.d.z {
    private final String key;

    private BlogKeyFunction(String key) {
        this.key = key;
    }

    public static f.d.z of(String key) {
        return new BlogKeyFunction(key);
    }

    @Override
    public Object a(Object o) {
        return BlogManager.updatePostStatus(key, (Response) o);
    }
}
