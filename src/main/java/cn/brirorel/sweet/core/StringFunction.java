/*
 * An Rx mapping step bound to one string. It casts each emission to String and passes it, after
 * the bound text, to BlogManager.mergeFramesToBitmap, then emits the result.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class StringFunction implements Func1 {
    private final String text;

    private StringFunction(String text) {
        this.text = text;
    }

    public static Func1 create(String text) {
        return new StringFunction(text);
    }

    @Override
    public Object call(Object container) {
        return BlogManager.mergeFramesToBitmap(text, (String) container);
    }
}
