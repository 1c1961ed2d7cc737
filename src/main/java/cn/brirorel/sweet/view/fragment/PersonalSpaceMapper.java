/*
 * Shared, stateless Rx mapping function: it casts each value to BlogState and emits whatever
 * PersonalSpaceFragment.isPresent returns for it.
 */
package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.model.BlogState;
import rx.functions.Func1;


final class PersonalSpaceMapper implements Func1 {
    private static final PersonalSpaceMapper INSTANCE = new PersonalSpaceMapper();

    private PersonalSpaceMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object t) {
        return PersonalSpaceFragment.isPresent((BlogState) t);
    }
}
