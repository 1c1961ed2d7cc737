package cn.brirorel.sweet.view.fragment;

import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless, so one shared instance serves every caller. Each value is handed to
 * BlogFragment.toBlogState.
 */
final class BlogUnwrapFunction implements z {
    private static final BlogUnwrapFunction INSTANCE = new BlogUnwrapFunction();

    private BlogUnwrapFunction() {
    }

    public static z instance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object response) {
        return BlogFragment.toBlogState(response);
    }
}
