package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.model.BlogState;
import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

final class PersonalSpaceMapper implements z {
    private static final PersonalSpaceMapper INSTANCE = new PersonalSpaceMapper();

    private PersonalSpaceMapper() {
    }

    public static z instance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object t) {
        // Input that is not a BlogState throws ClassCastException. The result is whatever
        // isPresent returns for that state.
        return PersonalSpaceFragment.isPresent((BlogState) t);
    }
}
