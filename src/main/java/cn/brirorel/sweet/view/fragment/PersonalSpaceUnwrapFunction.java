package cn.brirorel.sweet.view.fragment;

import rx.functions.Func1;


/**
 * Stateless and shared. Each value is passed to PersonalSpaceFragment.friendCountOf without a
 * type check.
 */
final class PersonalSpaceUnwrapFunction implements Func1 {
    private static final PersonalSpaceUnwrapFunction INSTANCE = new PersonalSpaceUnwrapFunction();

    private PersonalSpaceUnwrapFunction() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return PersonalSpaceFragment.friendCountOf(object);
    }
}
