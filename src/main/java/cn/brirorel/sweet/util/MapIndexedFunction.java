/*
 * RxJava mapping function that casts each item to Response and returns FriendUtils.saveFriendInfo
 * for it, with the index and Map captured at creation.
 */
package cn.brirorel.sweet.util;

import cn.brirorel.sweet.core.net.Response;

import rx.functions.Func1;

import java.util.Map;

final class MapIndexedFunction implements Func1 {
    public static Func1 create(int index, Map map) {
        return createInternal(index, map);
    }

    private static Func1 createInternal(int index, Map map) {
        return new MapIndexedFunction(index, map);
    }

    private final int index;

    private final Map map;

    private MapIndexedFunction(int index, Map map) {
        this.index = index;
        // The Map is kept by reference, so changes its owner makes later are visible at call time.
        this.map = map;
    }

    @Override
    public Object call(Object response) {
        return FriendUtils.saveFriendInfo(index, map, (Response) response);
    }
}
