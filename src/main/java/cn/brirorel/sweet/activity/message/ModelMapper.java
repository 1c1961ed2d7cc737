package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.model.RelationData;
import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Single shared instance, as it keeps no state. Input must be a RelationData.
 */
final class ModelMapper implements z {
    private static final ModelMapper instance = new ModelMapper();

    private ModelMapper() {
    }

    public static z get() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$4000((RelationData) value);
    }
}
