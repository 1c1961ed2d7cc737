package cn.brirorel.sweet.activity.message;

import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

/**
 * Stateless shared instance. Input must be a List, and it is passed on as a raw type.
 */
final class ListMapper implements z {
    private static final ListMapper instance = new ListMapper();

    private ListMapper() {
    }

    public static z get() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$5100((List) value);
    }
}
