/*
 * Rx action that casts each emitted value to BlogState and passes it to
 * PersonalSpaceFragment.handleUserState. A value of another type throws ClassCastException; create
 * binds a new action to one fragment.
 */
package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.model.BlogState;
import rx.functions.Action1;


final class PersonalSpaceUserConsumer implements Action1 {
    private final PersonalSpaceFragment fragment;

    private PersonalSpaceUserConsumer(PersonalSpaceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PersonalSpaceFragment fragment) {
        return new PersonalSpaceUserConsumer(fragment);
    }

    private static Action1 newInstance(PersonalSpaceFragment fragment) {
        return new PersonalSpaceUserConsumer(fragment);
    }

    @Override
    public void call(Object user) {
        fragment.handleUserState((BlogState) user);
    }
}
