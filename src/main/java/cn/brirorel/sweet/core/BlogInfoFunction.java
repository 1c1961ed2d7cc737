/*
 * A single shared, stateless Rx mapping step. It casts each emission to BlogInfo and emits what
 * BlogManager.unlikeBlog returns for it.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.BlogInfo;

import rx.functions.Func1;

final class BlogInfoFunction implements Func1 {
    private static final BlogInfoFunction INSTANCE = new BlogInfoFunction();

    private BlogInfoFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object info) {
        return BlogManager.unlikeBlog((BlogInfo) info);
    }
}
