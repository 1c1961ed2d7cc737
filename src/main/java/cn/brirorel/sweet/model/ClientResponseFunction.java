package cn.brirorel.sweet.model;

import cn.brirorel.sweet.core.net.Response;

final class ClientResponseFunction implements f.d.z {

    /**
     * Has no state, so one shared instance serves every caller.
     */
    private static final ClientResponseFunction INSTANCE = new ClientResponseFunction();

    private ClientResponseFunction() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object response) {
        // The argument must be a Response; any other type throws ClassCastException.
        return BlogShareModule.parseShareUrl((Response) response);
    }
}
