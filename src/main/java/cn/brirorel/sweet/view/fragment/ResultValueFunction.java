/*
 * Shared, stateless Rx mapping function that unwraps each Response into its getData payload. It
 * maps every response alike, without consulting isSuccess.
 */
package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Func1;


final class ResultValueFunction implements Func1 {
    private static final ResultValueFunction INSTANCE = new ResultValueFunction();

    private ResultValueFunction() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return ((Response) response).getData();
    }
}
