package cn.brirorel.sweet.model;

import f.d.z;

/**
 * Stateless shared instance. a() expects a RelationData and returns the same object with blocked
 * set.
 */
final class LoadRelationStatusFunc implements z {

    private static final LoadRelationStatusFunc instance = new LoadRelationStatusFunc();

    private LoadRelationStatusFunc() {
    }

    public static z getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o) {
        return RelationData.loadStatus((RelationData) o);
    }
}
