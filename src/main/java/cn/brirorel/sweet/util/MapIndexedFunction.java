package cn.brirorel.sweet.util;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

import java.util.Map;

final class MapIndexedFunction implements z {
    public static z create(int index, Map map) {
        return createInternal(index, map);
    }

    private static z createInternal(int index, Map map) {
        return new MapIndexedFunction(index, map);
    }

    private final int index;

    private final Map map;

    private MapIndexedFunction(int index, Map map) {
        this.index = index;
        this.map = map;
    }

    @Override
    public Object a(Object response) {
        return FriendUtils.mapIndexedWithMap(index, map, (Response) response);
    }
}
