package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

import java.util.List;

/**
 * Passes each response to CoreOps.updateUserValues together with the captured list.
 */
final class ListCollector implements z {

  private final List items;

  ListCollector(List items) {
    super();
    this.items = items;
  }

  @Override public Object a(Object response) {
    return CoreOps.updateUserValues(items, (Response) response);
  }
}
