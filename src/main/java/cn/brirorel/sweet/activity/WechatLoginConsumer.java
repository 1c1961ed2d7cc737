/*
 * Pairs a WechatInfo captured at creation with each Response item and passes both to
 * onWechatAccountChecked on the bound SelectLoginOrRegisterActivity.
 */
package cn.brirorel.sweet.activity;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.WechatInfo;
import rx.functions.Action1;

final class WechatLoginConsumer implements Action1{
    private final SelectLoginOrRegisterActivity activity;
    /**
     * The info is fixed when create is called, so the Response arriving later is matched with the
     * account it was requested for.
     */
    private final WechatInfo info;

    private WechatLoginConsumer(SelectLoginOrRegisterActivity activity, WechatInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static Action1 create(SelectLoginOrRegisterActivity activity, WechatInfo info) {
        return new WechatLoginConsumer(activity, info);
    }

    @Override
    public void call(Object o) {
        // The item is cast to Response. Any other type throws ClassCastException before the
        // activity is called.
        activity.onWechatAccountChecked(info, (Response) o);
    }
}
