package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

/**
 * Maps each Response to its data payload via getData().
 */
final class MessageGetter implements z {

  @Override public Object a(Object response) {
    return ((Response) response).getData();
  }
}
