/*
 * An Rx mapping step that holds one BlogInfo. For each Boolean flag from upstream it calls
 * BlogManager.updateCommentCount with that info and flag, then emits the result.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.BlogInfo;

import rx.functions.Func1;

final class BlogInfoBooleanFunctionAlt implements Func1 {
    private final BlogInfo info;

    private BlogInfoBooleanFunctionAlt(BlogInfo info) {
        this.info = info;
    }

    public static Func1 create(BlogInfo info) {
        return new BlogInfoBooleanFunctionAlt(info);
    }

    @Override
    public Object call(Object success) {
        return BlogManager.updateCommentCount(info, (Boolean) success);
    }
}
