/*
 * An Rx mapping step bound to one BlogInfo. It passes each Boolean success flag, together with
 * that info, to BlogManager.afterRemoveBlog and emits the result.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.BlogInfo;

import rx.functions.Func1;

final class BlogInfoBooleanFunction implements Func1 {
    private final BlogInfo info;

    private BlogInfoBooleanFunction(BlogInfo info) {
        this.info = info;
    }

    public static Func1 create(BlogInfo info) {
        return new BlogInfoBooleanFunction(info);
    }

    @Override
    public Object call(Object success) {
        return BlogManager.afterRemoveBlog(info, (Boolean) success);
    }
}
