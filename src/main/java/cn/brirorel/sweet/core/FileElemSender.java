/*
 * Func1 bound to a SimpleFileElem and an Observable. Each incoming String URL goes with both to
 * IMSessionImpl.applyUploadedUrl, and its return value becomes the mapped result.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.SimpleFileElem;

import rx.functions.Func1;

final class FileElemSender implements Func1 {
    private final SimpleFileElem elem;
    private final rx.Observable listener;
    private FileElemSender(SimpleFileElem elem, rx.Observable listener) {
        this.elem = elem;
        this.listener = listener;
    }

    public static Func1 create(SimpleFileElem elem, rx.Observable listener) {
        return new FileElemSender(elem, listener);
    }

    @Override
    public Object call(Object url) {
        return IMSessionImpl.applyUploadedUrl(elem, listener, (String) url);
    }
}
