/*
 * Adapts an RxJava Action1 so that each emitted response goes to the account activity's
 * onBindResult, together with the key and account type captured at creation. The untyped argument
 * is cast to Response, so any other emitted value fails with ClassCastException.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.core.net.Response;
import rx.functions.Action1;

final class AccountResultAction implements Action1 {

    private final BaseAccountActivity activity;

    private final String key;

    private final AccountType callback;

    private AccountResultAction(BaseAccountActivity activity, String key, AccountType callback) {
        this.activity = activity;
        this.key = key;
        this.callback = callback;
    }

    public static Action1 create(BaseAccountActivity activity, String key, AccountType callback) {
        return new AccountResultAction(activity, key, callback);
    }

    @Override
    public void call(Object response) {
        activity.onBindResult(key, callback, (Response) response);
    }

}
