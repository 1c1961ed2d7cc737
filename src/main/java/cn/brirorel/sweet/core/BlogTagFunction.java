package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

/**
 * Passes each Response to BlogManager.updateTagStatus with the tag fixed at creation.
 */
final class BlogTagFunction implements f.d.z {

    private final String tag;

    private BlogTagFunction(String tag) {
        this.tag = tag;
    }

    public static f.d.z of(String str) {
        return new BlogTagFunction(str);
    }

    @Override
    public Object a(Object o) {
        return BlogManager.updateTagStatus(tag, (Response) o);
    }
}
