package cn.brirorel.sweet.view.fragment;

import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class PersonalSpaceLongConsumer implements c_2 {
    private final PersonalSpaceFragment fragment;

    private PersonalSpaceLongConsumer(PersonalSpaceFragment fragment) {
        this.fragment = fragment;
    }

    public static c_2 create(PersonalSpaceFragment fragment) {
        return new PersonalSpaceLongConsumer(fragment);
    }

    private static c_2 newInstance(PersonalSpaceFragment fragment) {
        return new PersonalSpaceLongConsumer(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object count) {
        // The value must be a Long or null. Any other type throws ClassCastException before
        // onFriendCount runs.
        fragment.onFriendCount((Long) count);
    }
}
