package cn.brirorel.sweet.core.api;

import e.ai;
import e.an;
import f.bi;
import f.cy;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Holds query map, entity, path, response and type until a receives the cy and starts a file
 * upload.
 */
final class TypedPathConsumer implements bi.a_2 {
    private static bi.a_2 instantiate(Map querys, ai entity, String path, an response, Type type) {
        return new TypedPathConsumer(querys, entity, path, response, type);
    }

    private final Map querys;
    private final ai entity;
    private final String path;
    private final an response;
    private final Type type;

    private TypedPathConsumer(Map querys, ai entity, String path, an response, Type type) {
        this.querys = querys;
        this.entity = entity;
        this.path = path;
        this.response = response;
        this.type = type;
    }

    public static bi.a_2 create(Map querys, ai entity, String path, an response, Type type) {
        return instantiate(querys, entity, path, response, type);
    }

    @Override
    public void a(Object u) {
        // A non-cy argument fails the cast with ClassCastException, so no upload is enqueued.
        HttpCallFactory.FileUploadCallFactory.enqueueFileUpload(querys, entity, path, response, type, (cy) u);
    }
}
