/*
 * A stateless singleton Rx mapping step. It casts each emission to BlogManager.PostBean and emits
 * the result of BlogManager.processMedia on it.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class PostBeanFunction implements Func1 {

    private static final PostBeanFunction INSTANCE = new PostBeanFunction();

    private PostBeanFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object postBean) {
        return BlogManager.processMedia((BlogManager.PostBean) postBean);
    }
}
