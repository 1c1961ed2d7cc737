/*
 * Rx mapper bound to one IMSessionImpl. It is the first step of saveMessage's chain: each
 * IMMessage goes to prepareFileElem, which may copy the attached file into the uploads directory,
 * and the same message is passed on.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

final class CopyFileFunction implements rx.functions.Func1 {
    private final IMSessionImpl session;

    private CopyFileFunction(IMSessionImpl session) {
        this.session = session;
    }

    public static rx.functions.Func1 create(IMSessionImpl session) {
        return new CopyFileFunction(session);
    }

    private static rx.functions.Func1 createCopy(IMSessionImpl session) {
        return new CopyFileFunction(session);
    }

    @Override
    public Object call(Object o) {
        return session.prepareFileElem((IMMessage) o);
    }
}
