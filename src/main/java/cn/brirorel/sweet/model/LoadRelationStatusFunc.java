/*
 * Shared, stateless RxJava mapper that hands a RelationData to RelationData.loadStatus. That call
 * sets its blocked flag from the database and returns the same object.
 */
package cn.brirorel.sweet.model;

import rx.functions.Func1;

final class LoadRelationStatusFunc implements Func1 {

    private static final LoadRelationStatusFunc instance = new LoadRelationStatusFunc();

    private LoadRelationStatusFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return RelationData.loadStatus((RelationData) o);
    }
}
