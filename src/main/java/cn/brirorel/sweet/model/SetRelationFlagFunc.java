/*
 * Shared, stateless RxJava zip function that takes a RelationData and the friend-check Boolean. It
 * stores that Boolean as the data's visible flag through RelationData.setVisible.
 */
package cn.brirorel.sweet.model;

final class SetRelationFlagFunc implements rx.functions.Func2 {
    private static final SetRelationFlagFunc instance = new SetRelationFlagFunc();

    private SetRelationFlagFunc() {
    }

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o, Object o2) {
        return RelationData.setVisible((RelationData) o, (Boolean) o2);
    }
}
