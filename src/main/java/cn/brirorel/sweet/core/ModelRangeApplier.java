/*
 * Maps a Response through CoreOps.onUserSaved, supplying the stored UserInfo2 and the start and
 * end ints in constructor order before the response; start and end are passed unchanged and are
 * not checked here.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.UserInfo2;

import rx.functions.Func1;

final class ModelRangeApplier implements Func1 {

  private final UserInfo2 model;
  private final int start;
  private final int end;

  ModelRangeApplier(UserInfo2 model, int start, int end) {
    super();
    this.model = model;
    this.start = start;
    this.end = end;
  }

  @Override public Object call(Object response) {
    return CoreOps.onUserSaved(model, start, end, (Response) response);
  }
}
