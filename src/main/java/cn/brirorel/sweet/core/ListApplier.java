/*
 * Maps a Response to CoreOps.applyUserValues's result; the List object stored at construction is
 * passed on every call, so later changes to it are seen.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

import java.util.List;

final class ListApplier implements Func1 {

  private final List items;

  ListApplier(List items) {
    super();
    this.items = items;
  }

  @Override public Object call(Object response) {
    return CoreOps.applyUserValues(items, (Response) response);
  }
}
