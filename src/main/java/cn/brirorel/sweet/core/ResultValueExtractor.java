package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

final class ResultValueExtractor implements z {
    private static final ResultValueExtractor INSTANCE = new ResultValueExtractor();

    private ResultValueExtractor() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object resp) {
        return ((Response<?>) resp).isSuccess();
    }
}
