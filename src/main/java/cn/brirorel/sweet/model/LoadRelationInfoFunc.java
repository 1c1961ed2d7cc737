/*
 * Shared, stateless RxJava mapper that hands a RelationData to RelationData.loadRelationInfo. That
 * call fills relationInfo from the database and returns the same object.
 */
package cn.brirorel.sweet.model;

import rx.functions.Func1;

final class LoadRelationInfoFunc implements Func1 {

    private static final LoadRelationInfoFunc instance = new LoadRelationInfoFunc();

    private LoadRelationInfoFunc() { }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return RelationData.loadRelationInfo((RelationData) o);
    }
}
