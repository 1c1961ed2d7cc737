package cn.brirorel.sweet.view.fragment;

import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless and shared. Each value is passed to PersonalSpaceFragment.extractUserProfile without a
 * type check.
 */
final class PersonalSpaceUnwrapFunction implements z {
    private static final PersonalSpaceUnwrapFunction INSTANCE = new PersonalSpaceUnwrapFunction();

    private PersonalSpaceUnwrapFunction() {
    }

    public static z instance() {
        return INSTANCE;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object object) {
        return PersonalSpaceFragment.extractUserProfile(object);
    }
}
