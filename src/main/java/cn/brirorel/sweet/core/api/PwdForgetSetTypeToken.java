/*
 * Recovers Observable<Response<Void>> as a full generic Type through Gson's TypeToken for
 * AccountServiceImpl.setPasswordAfterReset.
 */
package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import com.google.gson.reflect.TypeToken;
import rx.Observable;

/**
 * 用于获取真实的返回值类型。
 *
 */
class PwdForgetSetTypeToken extends TypeToken<Observable<Response<Void>>> {

  final AccountServiceImpl service;

  PwdForgetSetTypeToken(AccountServiceImpl service) {
    super();
    this.service = service;
  }
}
