/*
 * Adapts BlogManager.getAdAction to an rx Func1: each emitted item is cast to PostInfo and passed
 * along with the ad fixed at construction, and the result is emitted.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.model.PostInfo;

final class BlogAdFunction implements rx.functions.Func1 {

    private final BlogManager manager;

    private final PostInfo ad;

    private BlogAdFunction(BlogManager manager, PostInfo ad) {
        this.manager = manager;
        this.ad = ad;
    }

    public static rx.functions.Func1 of(BlogManager manager, PostInfo ad){
        return new BlogAdFunction(manager, ad);
    }

    @Override
    public Object call(Object o) {
        return manager.getAdAction(ad, (PostInfo) o);
    }
}
