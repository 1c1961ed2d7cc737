package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.BlogInfo;

import f.d.z;

final class BlogInfoBooleanFunction implements z {
    private final BlogInfo info;

    private BlogInfoBooleanFunction(BlogInfo info) {
        this.info = info;
    }

    public static z create(BlogInfo info) {
        return new BlogInfoBooleanFunction(info);
    }

    @Override
    public Object a(Object success) {
        return BlogManager.afterRemoveBlog(info, (Boolean) success);
    }
}
