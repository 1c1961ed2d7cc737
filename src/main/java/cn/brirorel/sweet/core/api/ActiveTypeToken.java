package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AccountInfo;
import com.a.a.c.a_2;
import f.bi;

/**
 * 用于获取真实的返回值类型。
 *
 */
class ActiveTypeToken extends a_2<bi<Response<AccountInfo>>> {

  final AccountServiceImpl service;

  ActiveTypeToken(AccountServiceImpl service) {
    super();
    this.service = service;
  }
}
