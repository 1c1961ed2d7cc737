package cn.brirorel.sweet.util;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

final class ResultUnwrapFunction implements z {
    public static z get() {
        return INSTANCE;
    }

    private static final ResultUnwrapFunction INSTANCE = new ResultUnwrapFunction();

    private ResultUnwrapFunction() {
    }

    @Override
    public Object a(Object response) {
        return FriendUtils.unwrapResult((Response) response);
    }
}
