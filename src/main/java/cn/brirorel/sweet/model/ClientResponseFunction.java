/*
 * Stateless RxJava Func1 that casts each incoming value to Response and returns the result of
 * BlogShareModule.parseShareUrl. Since the object holds no fields, getInstance hands every caller
 * the same single instance.
 */
package cn.brirorel.sweet.model;

import cn.brirorel.sweet.core.net.Response;

final class ClientResponseFunction implements rx.functions.Func1 {

    private static final ClientResponseFunction INSTANCE = new ClientResponseFunction();

    private ClientResponseFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return BlogShareModule.parseShareUrl((Response) response);
    }
}
