package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

final class ResultDataExtractor implements z {
    private static final ResultDataExtractor INSTANCE = new ResultDataExtractor();

    private ResultDataExtractor() {
    }

    public static z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object resp) {
        return ((Response<?>) resp).getCode();
    }
}
