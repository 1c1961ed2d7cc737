package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.BlogInfo;

import f.d.z;

final class BlogInfoFunction implements z {
    private static final BlogInfoFunction INSTANCE = new BlogInfoFunction();

    private BlogInfoFunction() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object info) {
        return BlogManager.removeBlogInfo((BlogInfo) info);
    }
}
