package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.core.cloud.Bucket;
import cn.brirorel.sweet.core.net.Response;
import com.a.a.c.a_2;
import f.bi;

/**
 * 用于获取真实的返回值类型。
 *
 */
class QcloudSignTypeToken extends a_2<bi<Response<Bucket>>> {

  final AccountServiceImpl service;

  QcloudSignTypeToken(AccountServiceImpl service) {
    super();
    this.service = service;
  }
}
