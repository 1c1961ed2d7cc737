package cn.brirorel.sweet.model;

import f.d.z;

/**
 * Stateless shared instance. a() expects a RelationData and returns the same object with
 * relationSetting filled.
 */
final class LoadRelationSettingFunc implements z {

    private static final LoadRelationSettingFunc instance = new LoadRelationSettingFunc();

    private LoadRelationSettingFunc() {
    }

    public static z getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o) {
        return RelationData.loadRelationSetting((RelationData) o);
    }
}
