/*
 * Rx error callback bound to one CoreService that forwards every throwable it receives to that
 * service's onLoginError; instances come from of().
 */
package cn.brirorel.sweet.core;

import rx.functions.Action1;

final class ServiceErrorConsumer implements Action1<Throwable> {
    private final CoreService service;

    private ServiceErrorConsumer(CoreService service) {
        this.service = service;
    }

    public static Action1<Throwable> of(CoreService service) {
        return new ServiceErrorConsumer(service);
    }

    @Override
    public void call(Throwable throwable) {
        service.onLoginError(throwable);
    }
}
