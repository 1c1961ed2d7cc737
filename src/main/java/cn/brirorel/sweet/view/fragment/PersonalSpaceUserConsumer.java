package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.model.BlogState;
import f.d.c_2;

import java.lang.invoke.LambdaForm$Hidden;

final class PersonalSpaceUserConsumer implements c_2 {
    private final PersonalSpaceFragment fragment;

    private PersonalSpaceUserConsumer(PersonalSpaceFragment fragment) {
        this.fragment = fragment;
    }

    public static c_2 create(PersonalSpaceFragment fragment) {
        return new PersonalSpaceUserConsumer(fragment);
    }

    private static c_2 newInstance(PersonalSpaceFragment fragment) {
        return new PersonalSpaceUserConsumer(fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object user) {
        // Expects a BlogState despite the parameter name. Any other type throws ClassCastException
        // before handleUserState is reached.
        fragment.handleUserState((BlogState) user);
    }
}
