/*
 * Maps each WechatInfo item through SelectLoginOrRegisterActivity.fetchWechatUserInfo and returns
 * its result as the mapped value.
 */
package cn.brirorel.sweet.activity;

import cn.brirorel.sweet.model.WechatInfo;
import rx.functions.Func1;

final class WechatInfoFunction implements Func1{
    /**
     * The function keeps no state, so a single shared instance serves every stream.
     */
    private static final WechatInfoFunction INSTANCE = new WechatInfoFunction();

    private WechatInfoFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return SelectLoginOrRegisterActivity.fetchWechatUserInfo((WechatInfo)o);
    }
}
