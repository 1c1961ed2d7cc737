package cn.brirorel.sweet.util;

import cn.brirorel.sweet.model.SearchFriendInfo;

import f.d.z;

final class ModelMapFunction implements z {
    public static z get() {
        return INSTANCE;
    }

    private static final ModelMapFunction INSTANCE = new ModelMapFunction();

    private ModelMapFunction() {
    }

    @Override
    public Object a(Object searchFriendInfo) {
        return FriendUtils.mapSearchFriendInfo((SearchFriendInfo) searchFriendInfo);
    }
}
