/*
 * Fills a request parameter map with fixed protocol fields, and checks whether a return type wraps
 * a given response class.
 */
package cn.brirorel.sweet.core.api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

final class RequestParams {
    private RequestParams() {
    }

    /**
     * Puts the same constant values on every request and overwrites any session the caller set
     * with an empty string.
     */
    static Map<String, ? super Object> addCommonParams(Map<String, ? super Object> params) {
        params.put("os", 1);
        params.put("ver_code", 1);
        params.put("pt", cn.brirorel.sweet.core.net.PacketType.REQUEST);
        params.put("session", "");
        return params;
    }

    static Map<String, ? super Object> addIdParams(Map<String, ? super Object> params,
                                                   String id) {
        params.put("id", id);
        return addCommonParams(params);
    }

    /**
     * Chains cmd, then id, then the common fields into the one map it was given, and returns that
     * same map.
     */
    static Map<String, ? super Object> addCmdParams(Map<String, ? super Object> params,
                                                    String id,
                                                    String cmd) {
        params.put("cmd", cmd);
        return addIdParams(params, id);
    }

    /**
     * True only for Observable<R> or Observable<R<...>> where R is responseType. For example,
     * Observable<Response<Void>> passes, while Observable<List<X>> and a raw Observable fail.
     */
    static boolean isWrappedResponse(Type returnType, Class<?> responseType) {
        if (returnType instanceof ParameterizedType) {
            ParameterizedType type = (ParameterizedType) returnType;
            Type rawType = type.getRawType();
            if (rawType instanceof Class<?> &&
                    ((Class<?>) rawType) == rx.Observable.class) {
                Type[] typeArgs = type.getActualTypeArguments();
                if (typeArgs != null && typeArgs.length == 1) {
                    // The second test accepts any parameterization, including Response<?>. A
                    // subclass of Response fails, because raw types are compared by identity.
                    if (typeArgs[0] == responseType || (
                            typeArgs[0] instanceof ParameterizedType &&
                                    ((ParameterizedType) typeArgs[0]).getRawType() == responseType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
