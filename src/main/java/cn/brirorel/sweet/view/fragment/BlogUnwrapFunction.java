/*
 * Shared, stateless Rx mapping function: each response is turned into a blog state by delegating
 * to BlogFragment.toBlogState.
 */
package cn.brirorel.sweet.view.fragment;

import rx.functions.Func1;


final class BlogUnwrapFunction implements Func1 {
    private static final BlogUnwrapFunction INSTANCE = new BlogUnwrapFunction();

    private BlogUnwrapFunction() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return BlogFragment.toBlogState(response);
    }
}
