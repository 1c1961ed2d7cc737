/*
 * Sends RPC commands as JSON over WebSocketClient. create gives the one shared RequestInvoker to
 * Observable<Response> return types. That invoker's Observable is built by ResultCallback.
 * signAndSend fills the caller's map with command fields, a timestamp and the session, serializes
 * it with a new Gson, and enqueues it with a ParsedResponseCallback that holds the subscriber.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.UserHandle;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.StringUtils2;

import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ApiRequestAdapter extends cn.api.core.Invoker.Factory {
    /**
     * Commands sent without user_id and session. Every other command fails with "No login
     * session." when no user is logged in.
     */
    private static final List<String> sessionFreeCommands = new ArrayList<>();

    static {
        sessionFreeCommands.add("login");
        sessionFreeCommands.add("gettime");
    }

    @Inject
    ApiRequestAdapter() {
    }
    /**
     * Only Observable<Response> and Observable<Response<...>> return types are served, both by the
     * same stateless instance. Any other type throws IllegalStateException rather than yielding
     * null.
     */
    @Override
    protected cn.api.core.Invoker<?> create(Type returnType) {
        if (RequestParams.isWrappedResponse(returnType, cn.brirorel.sweet.core.net.Response.class)) {
            return RequestInvoker.INSTANCE;
        }

        throw new IllegalStateException("Unsupported return type:" + returnType);
    }

    static class RequestInvoker implements cn.api.core.Invoker {
        static final RequestInvoker INSTANCE = new RequestInvoker();

        private RequestInvoker() {
        }

        @Override
        public Object invoke(final String cmd, final Map params, final Type returnType) {
           return requestObservable(cmd, params, returnType);
        }

        /**
         * rx.Observable.create runs the ResultCallback logic again for each subscriber, so nothing
         * is sent until something subscribes.
         */
        public rx.Observable<cn.brirorel.sweet.core.net.Response<?>> requestObservable(final String cmd, final Map<String, ? super Object> params, final Type returnType) {
            return rx.Observable.create(ResultCallback.createInternal(this, params, cmd, returnType));
        }

        final void signAndSend(Map map, String cmd, Type returnType, Subscriber subscriber) {
            // Skips all work, including onStart, when the subscriber has already gone.
            if (subscriber.isUnsubscribed()) {
                return;
            }
            // onStart runs before the session check, so a subscriber that fails for lack of a
            // session has still been started.
            subscriber.onStart();
            String requestId = StringUtils2.generateRequestId();
            // Writes cmd, id, os, ver_code, pt and an empty session into the caller's own map, not
            // a copy.
            Map params = RequestParams.addCmdParams(map, requestId, cmd);
            // gettime alone is sent without a timestamp; login still gets one.
            if (!"gettime".equals(cmd)) {
                //noinspection unchecked
                params.put("timestamp", DateUtils.getServerTime());
            }
            // Replaces the empty session set above. login and gettime keep the empty value.
            if (!sessionFreeCommands.contains(cmd)) {
                UserHandle user =
                        UserManager.getInstance(SweetApplication.getInstance()).getCurrentUser();
                if (user != null && user.hasLoginSession()) {
                    //noinspection unchecked
                    params.put("user_id", user.getUid());
                    //noinspection unchecked
                    params.put("session", user.getLoginSession());
                } else {
                    // Ends here with no call enqueued, so the error is the subscriber's only event
                    // after onStart.
                    subscriber.onError(new IllegalStateException("No login session."));
                    return;
                }
            }
            // A fresh Gson serializes the map and is passed on, so the callback parses with the
            // same instance.
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(params);
            cn.brirorel.sweet.core.net.WebSocketClient.getInstance()
                    .newCall(requestId, json)
                    .enqueue(new ParsedResponseCallback(this, cmd, subscriber, returnType, gson));
        }
    }
}
