/*
 * Rx callback that captures the context of one login request (action code, name, account type and
 * id) and, when the response arrives, hands that context together with the response to
 * CoreService.onLoginResponse. The service therefore gets its request details back without storing
 * them itself; instances come from of().
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.net.Response;

import rx.functions.Action1;

final class ServiceActionConsumer implements Action1<Response> {
    private final CoreService service;
    private final int action;
    private final String name;
    private final AccountType type;
    private final int id;

    private ServiceActionConsumer(CoreService service, int action, String name, AccountType type,
                                  int id) {
        this.service = service;
        this.action = action;
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public static Action1<Response> of(CoreService service, int action,
                                       String name, AccountType type, int id) {
        return new ServiceActionConsumer(service, action, name, type, id);
    }

    @Override
    public void call(Response response) {
        service.onLoginResponse(action, name, type, id, response);
    }
}
