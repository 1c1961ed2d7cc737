package cn.brirorel.sweet.model;

import f.d.z;

/**
 * Stateless shared instance. a() expects a RelationData and returns the same object after loading
 * relationInfo.
 */
final class LoadRelationInfoFunc implements z {

    private static final LoadRelationInfoFunc instance = new LoadRelationInfoFunc();

    private LoadRelationInfoFunc() { }

    public static z getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o) {
        return RelationData.loadRelationInfo((RelationData) o);
    }
}
