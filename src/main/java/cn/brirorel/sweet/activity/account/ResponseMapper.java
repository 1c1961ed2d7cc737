package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.core.net.Response;
import f.d.z;

/**
 * Holds no state, so one instance is shared; each Response is mapped through unwrap.
 */
final class ResponseMapper implements z {
    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() { }

    public static z get() {
        return INSTANCE;
    }

    @Override
    public Object a(Object response) {
        return CodeConfirmActivity.unwrap((Response) response);
    }
}
