/*
 * Func1 that captures a file, an image element and four strings when it is created. When a list
 * arrives, the list and all six values go to IMSessionImpl.finishVideoElem, whose return value
 * becomes the result.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.MJpegImageElem;

import java.io.File;
import java.util.List;

import rx.functions.Func1;

final class ImageSendFunction implements Func1 {
    private final File file;
    private final MJpegImageElem elem;
    private final String url;
    private final String name;
    private final String key;
    private final String token;

    private ImageSendFunction(File file, MJpegImageElem elem, String url, String name, String key, String token) {
        this.file = file;
        this.elem = elem;
        this.url = url;
        this.name = name;
        this.key = key;
        this.token = token;
    }

    public static Func1 create(File file, MJpegImageElem elem, String url, String name, String key, String token) {
        return new ImageSendFunction(file, elem, url, name, key, token);
    }

    @Override
    public Object call(Object list) {
        // The argument is cast to a raw List, so any other type fails with ClassCastException.
        return IMSessionImpl.finishVideoElem(file, elem, url, name, key, token, ((List) list));
    }
}
