package cn.brirorel.sweet.model;

import f.d.z;

/**
 * Stateless shared instance. a() unboxes its Integer argument, so a null argument throws
 * NullPointerException.
 */
final class CreateRelationFunc implements z {

    private static final CreateRelationFunc instance = new CreateRelationFunc();

    private CreateRelationFunc() {
    }

    public static z getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o) {
        return new RelationData((Integer) o);
    }
}
