/*
 * Shared, stateless RxJava mapper that hands a RelationData to RelationData.loadRelationSetting.
 * That call fills relationSetting from the database and returns the same object.
 */
package cn.brirorel.sweet.model;

import rx.functions.Func1;

final class LoadRelationSettingFunc implements Func1 {

    private static final LoadRelationSettingFunc instance = new LoadRelationSettingFunc();

    private LoadRelationSettingFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return RelationData.loadRelationSetting((RelationData) o);
    }
}
