/*
 * Single shared, stateless Rx callback that passes each response to CoreService.ignoreResult;
 * getInstance returns a raw Action1, so it can be subscribed without generic type checks.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class ServiceResultConsumer implements Action1<Response<Void>> {
    private static final ServiceResultConsumer INSTANCE = new ServiceResultConsumer();

    private ServiceResultConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Response<Void> response) {
        CoreService.ignoreResult(response);
    }
}
