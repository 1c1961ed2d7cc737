/*
 * Defers sending until subscription. createInternal captures the invoker, params map, endpoint and
 * response Type, and call hands all four, with the subscriber, to signAndSend.
 */
package cn.brirorel.sweet.core.api;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Subscription action that forwards the subscriber to the request invoker
 * together with the prepared request data.
 */
final class ResultCallback implements rx.Observable.OnSubscribe {

    public static rx.Observable.OnSubscribe createInternal(
            final ApiRequestAdapter.RequestInvoker target,
            final Map params, final String endpoint, final Type responseType) {
        return new ResultCallback(target, params, endpoint, responseType);
    }

    private final ApiRequestAdapter.RequestInvoker target;
    private final Map params;
    private final String endpoint;
    private final Type responseType;

    private ResultCallback(final ApiRequestAdapter.RequestInvoker target,
               final Map params, final String endpoint, final Type responseType) {
        this.target = target;
        this.params = params;
        this.endpoint = endpoint;
        this.responseType = responseType;
    }


    @Override
    public void call(Object o) {
        // The raw OnSubscribe passes an Object, which must be an rx.Subscriber or the cast throws
        // a ClassCastException; each call reuses the same params map.
        target.signAndSend(params, endpoint, responseType, (rx.Subscriber) o);
    }
}
