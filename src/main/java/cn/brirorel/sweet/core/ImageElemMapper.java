package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.MJpegImageElem;

import f.d.z;

final class ImageElemMapper implements z {
    private final IMMessage message;
    private ImageElemMapper(IMMessage message) {
        this.message = message;
    }

    public static z create(IMMessage message) {
        return new ImageElemMapper(message);
    }

    /**
     * Each MJpegImageElem is paired with the message captured at creation and passed to
     * passThroughMessage.
     */
    @Override
    public Object a(Object elem) {
        return IMSessionImpl.passThroughMessage(message, (MJpegImageElem) elem);
    }
}
