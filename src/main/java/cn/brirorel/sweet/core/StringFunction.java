package cn.brirorel.sweet.core;

import f.d.z;

final class StringFunction implements z {
    private final String text;

    private StringFunction(String text) {
        this.text = text;
    }

    public static z create(String text) {
        return new StringFunction(text);
    }

    @Override
    public Object a(Object container) {
        return BlogManager.mergeFramesToBitmap(text, (String) container);
    }
}
