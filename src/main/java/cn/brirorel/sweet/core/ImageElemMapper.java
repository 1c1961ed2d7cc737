/*
 * Func1 bound to an IMMessage. Each incoming MJpegImageElem goes with that message to
 * IMSessionImpl.passThroughMessage, whose return value becomes the mapped result.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.MJpegImageElem;

import rx.functions.Func1;

final class ImageElemMapper implements Func1 {
    private final IMMessage message;
    private ImageElemMapper(IMMessage message) {
        this.message = message;
    }

    public static Func1 create(IMMessage message) {
        return new ImageElemMapper(message);
    }

    @Override
    public Object call(Object elem) {
        return IMSessionImpl.passThroughMessage(message, (MJpegImageElem) elem);
    }
}
