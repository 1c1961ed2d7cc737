package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.SimpleFileElem;

import f.d.z;

/**
 * Elem and listener are fixed at creation. Each String url received is handed with them to
 * applyUploadedUrl.
 */
final class FileElemSender implements z {
    private final SimpleFileElem elem;
    private final f.bi listener;
    private FileElemSender(SimpleFileElem elem, f.bi listener) {
        this.elem = elem;
        this.listener = listener;
    }

    public static z create(SimpleFileElem elem, f.bi listener) {
        return new FileElemSender(elem, listener);
    }

    @Override
    public Object a(Object url) {
        return IMSessionImpl.applyUploadedUrl(elem, listener, (String) url);
    }
}
