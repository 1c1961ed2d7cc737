/*
 * Stateless shared Func1 that casts each value to RelationData and returns what
 * MessageActivity.access$4000 computes from it, reusing one instance.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.model.RelationData;
import rx.functions.Func1;


final class ModelMapper implements Func1 {
    private static final ModelMapper instance = new ModelMapper();

    private ModelMapper() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return MessageActivity.access$4000((RelationData) value);
    }
}
