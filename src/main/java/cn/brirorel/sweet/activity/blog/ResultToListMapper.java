package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.core.net.Response;

import f.d.z;

final class ResultToListMapper implements z {
    private static final ResultToListMapper INSTANCE = new ResultToListMapper();

    private ResultToListMapper() {
    }

    public static z get() {
        return INSTANCE;
    }

    /**
     * Maps a Response to its isSuccess flag, boxed as Boolean. A value that is not a Response
     * throws.
     */
    @Override
    public Object a(Object value) {
        return ((Response)value).isSuccess();
    }
}
