package cn.brirorel.sweet.model;

/**
 * Two-argument step: it takes a RelationData and a Boolean, which it writes into visible.
 */
final class SetRelationFlagFunc implements f.d.aa {
    private static final SetRelationFlagFunc instance = new SetRelationFlagFunc();

    private SetRelationFlagFunc() {
    }

    public static f.d.aa getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o, Object o2) {
        return RelationData.setVisible((RelationData) o, (Boolean) o2);
    }
}
