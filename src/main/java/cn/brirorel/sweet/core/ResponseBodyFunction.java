package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;

/**
 * Stateless shared instance. Maps each Response to its boolean isSuccess result.
 */
final class ResponseBodyFunction implements f.d.z {
    private ResponseBodyFunction() {
    }

    private static final ResponseBodyFunction INSTANCE = new ResponseBodyFunction();

    public static f.d.z instance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return ((Response) o).isSuccess();
    }
}
