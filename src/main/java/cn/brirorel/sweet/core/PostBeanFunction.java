package cn.brirorel.sweet.core;

import f.d.z;

final class PostBeanFunction implements z {

    private static final PostBeanFunction INSTANCE = new PostBeanFunction();

    private PostBeanFunction() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object postBean) {
        return BlogManager.processMedia((BlogManager.PostBean) postBean);
    }
}
