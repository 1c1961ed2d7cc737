package cn.brirorel.sweet.core.api;

import e.ai;
import e.an;
import f.bi;
import f.cy;

import java.util.Map;

/**
 * Holds query map, entity and response until a enqueues a JSON call with them.
 */
final class DataConsumer implements bi.a_2 {
    private static bi.a_2 instantiate(Map querys, ai entity, an response) {
        return new DataConsumer(querys, entity, response);
    }

    private final Map querys;
    private final ai entity;
    private final an response;

    private DataConsumer(Map querys, ai entity, an response) {
        this.querys = querys;
        this.entity = entity;
        this.response = response;
    }

    public static bi.a_2 create(Map querys, ai entity, an response) {
        return instantiate(querys, entity, response);
    }

    @Override
    public void a(Object u) {
        // Any argument that is not a cy throws ClassCastException here.
        HttpCallFactory.InputStreamCallFactory.enqueueJsonCall(querys, entity, response, (cy) u);
    }
}
