package cn.brirorel.sweet.core.api;

import e.ai;
import e.an;
import f.bi;
import f.cy;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Holds the arguments of an encoded call, including method and result type, until a receives the
 * cy to enqueue with.
 */
final class TypedDataConsumer implements bi.a_2 {
    private static bi.a_2 instantiate(Map querys, String method, ai entity, Type type, an response) {
        return new TypedDataConsumer(querys, method, entity, type, response);
    }

    private final Map querys;
    private final String method;
    private final ai entity;
    private final Type type;
    private final an response;

    private TypedDataConsumer(Map querys, String method, ai entity, Type type, an response) {
        this.querys = querys;
        this.method = method;
        this.entity = entity;
        this.type = type;
        this.response = response;
    }

    public static bi.a_2 create(Map querys, String method, ai entity, Type type, an response) {
        return instantiate(querys, method, entity, type, response);
    }

    @Override
    public void a(Object u) {
        // A non-cy argument fails the cast with ClassCastException before anything is enqueued.
        HttpCallFactory.ModelCallFactory.enqueueEncodedCall(querys, method, entity, type, response, (cy) u);
    }
}
