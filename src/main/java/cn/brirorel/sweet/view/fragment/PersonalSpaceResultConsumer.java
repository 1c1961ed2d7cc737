/*
 * Rx action that passes each emitted Response to PersonalSpaceFragment.handleSignInResult. create
 * binds a new action to one fragment, and the raw cast makes a non-Response emission fail with
 * ClassCastException.
 */
package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;


final class PersonalSpaceResultConsumer implements Action1 {
    private final PersonalSpaceFragment fragment;

    private PersonalSpaceResultConsumer(PersonalSpaceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PersonalSpaceFragment fragment) {
        return new PersonalSpaceResultConsumer(fragment);
    }

    private static Action1 newInstance(PersonalSpaceFragment fragment) {
        return new PersonalSpaceResultConsumer(fragment);
    }

    @Override
    public void call(Object response) {
        fragment.handleSignInResult((Response) response);
    }
}
