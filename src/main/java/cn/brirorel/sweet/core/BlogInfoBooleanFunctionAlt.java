package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.BlogInfo;

import f.d.z;

final class BlogInfoBooleanFunctionAlt implements z {
    private final BlogInfo info;

    private BlogInfoBooleanFunctionAlt(BlogInfo info) {
        this.info = info;
    }

    public static z create(BlogInfo info) {
        return new BlogInfoBooleanFunctionAlt(info);
    }

    @Override
    public Object a(Object success) {
        return BlogManager.updateCommentCount(info, (Boolean) success);
    }
}
