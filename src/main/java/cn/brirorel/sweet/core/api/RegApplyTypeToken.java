package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import com.a.a.c.a_2;
import f.bi;

/**
 * 用于获取真实的返回值类型。
 *
 */
class RegApplyTypeToken extends a_2<bi<Response<Void>>> {

  final AccountServiceImpl service;

  RegApplyTypeToken(AccountServiceImpl service) {
    super();
    this.service = service;
  }
}
