/*
 * Captures Observable<Response<AccountInfo>> as a full generic Type via Gson's TypeToken, so
 * AccountServiceImpl.activate can pick its adapter and decode the reply.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AccountInfo;
import com.google.gson.reflect.TypeToken;
import rx.Observable;

/**
 * 用于获取真实的返回值类型。
 *
 */
class ActiveDeviceTypeToken extends TypeToken<Observable<Response<AccountInfo>>> {

  final AccountServiceImpl service;

  ActiveDeviceTypeToken(AccountServiceImpl service) {
    super();
    this.service = service;
  }
}
