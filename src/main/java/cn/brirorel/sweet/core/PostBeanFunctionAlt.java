package cn.brirorel.sweet.core;

import f.d.z;

final class PostBeanFunctionAlt implements z {
    private static final PostBeanFunctionAlt INSTANCE = new PostBeanFunctionAlt();

    private PostBeanFunctionAlt() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object postBean) {
        return BlogManager.preparePost((BlogManager.PostBean) postBean);
    }
}
