package cn.brirorel.sweet.util;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

final class IndexedMapFunction implements z {
    public static z create(int index) {
        return createInternal(index);
    }

    private static z createInternal(int index) {
        return new IndexedMapFunction(index);
    }

    private final int index;

    private IndexedMapFunction(int index) {
        this.index = index;
    }

    @Override
    public Object a(Object response) {
        return FriendUtils.mapIndexed(index, (Response) response);
    }
}
