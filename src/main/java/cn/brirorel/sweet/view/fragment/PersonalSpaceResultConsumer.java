package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class PersonalSpaceResultConsumer implements c_2 {
    private final PersonalSpaceFragment fragment;

    private PersonalSpaceResultConsumer(PersonalSpaceFragment fragment) {
        this.fragment = fragment;
    }

    public static c_2 create(PersonalSpaceFragment fragment) {
        return new PersonalSpaceResultConsumer(fragment);
    }

    private static c_2 newInstance(PersonalSpaceFragment fragment) {
        return new PersonalSpaceResultConsumer(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object response) {
        // Passes the whole Response rather than its data, so the fragment gets status and payload
        // together. Other types throw ClassCastException.
        fragment.handleFriendResult((Response) response);
    }
}
