package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

/**
 * Pipeline step that hands each message to prepareFileElem. Local files are thus in the uploads
 * dir before the later steps run.
 */
final class CopyFileFunction implements f.d.z {
    private final IMSessionImpl session;

    private CopyFileFunction(IMSessionImpl session) {
        this.session = session;
    }

    public static f.d.z create(IMSessionImpl session) {
        return new CopyFileFunction(session);
    }

    private static f.d.z createCopy(IMSessionImpl session) {
        return new CopyFileFunction(session);
    }

    @Override
    public Object a(Object o) {
        return session.prepareFileElem((IMMessage) o);
    }
}
