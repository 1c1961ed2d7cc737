/*
 * Shared, stateless RxJava mapper that turns an incoming user id into a new RelationData. It is
 * the first step of the relation-loading chain.
 */
package cn.brirorel.sweet.model;

import rx.functions.Func1;

final class CreateRelationFunc implements Func1 {

    private static final CreateRelationFunc instance = new CreateRelationFunc();

    private CreateRelationFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // A non-Integer input throws ClassCastException, and a null input throws
        // NullPointerException when it is unboxed.
        return new RelationData((Integer) o);
    }
}
