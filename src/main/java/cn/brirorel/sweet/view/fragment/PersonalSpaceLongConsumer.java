/*
 * Rx action that passes each emitted friend count to PersonalSpaceFragment.onFriendCount. Each
 * value is cast to Long, so any other type throws ClassCastException before it reaches the
 * fragment.
 */
package cn.brirorel.sweet.view.fragment;

import rx.functions.Action1;


final class PersonalSpaceLongConsumer implements Action1 {
    private final PersonalSpaceFragment fragment;

    private PersonalSpaceLongConsumer(PersonalSpaceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PersonalSpaceFragment fragment) {
        return new PersonalSpaceLongConsumer(fragment);
    }

    private static Action1 newInstance(PersonalSpaceFragment fragment) {
        return new PersonalSpaceLongConsumer(fragment);
    }

    @Override
    public void call(Object count) {
        fragment.onFriendCount((Long) count);
    }
}
