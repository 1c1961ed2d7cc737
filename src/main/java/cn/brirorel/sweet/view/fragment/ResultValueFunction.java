package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

final class ResultValueFunction implements z {
    private static final ResultValueFunction INSTANCE = new ResultValueFunction();

    private ResultValueFunction() {
    }

    public static z instance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object response) {
        // Casts to Response without checking and yields only its data, so later steps see just the
        // payload.
        return ((Response) response).getData();
    }
}
