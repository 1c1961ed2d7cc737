/*
 * A singleton Rx mapping step built the same way as PostBeanFunction. It passes each
 * BlogManager.PostBean emission to BlogManager.preparePost instead and emits the result.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class PostBeanFunctionAlt implements Func1 {
    private static final PostBeanFunctionAlt INSTANCE = new PostBeanFunctionAlt();

    private PostBeanFunctionAlt() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object postBean) {
        return BlogManager.preparePost((BlogManager.PostBean) postBean);
    }
}
