/*
 * Stateless, shared Rx mapping step: it casts each value to Response and returns whatever
 * CodeConfirmActivity.unwrap produces for it, so later stages receive the unwrapped result.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import rx.functions.Func1;

final class ResponseMapper implements Func1 {
    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() { }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return CodeConfirmActivity.unwrap((Response) response);
    }
}
