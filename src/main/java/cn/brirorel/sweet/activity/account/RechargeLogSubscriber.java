/*
 * Routes one page of gold log results to the activity. A successful response passes its data, page
 * number and page count to onPageLoaded, while an unsuccessful response or a stream error goes to
 * onLoadError.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.GoldLog;
import cn.brirorel.sweet.util.DefaultSubscriber;

class RechargeLogSubscriber extends DefaultSubscriber {

    final RechargeAndConsumeLogActivity activity;

    RechargeLogSubscriber(RechargeAndConsumeLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleLogResponse((Response<List<GoldLog>>) o);
    }

    public void handleLogResponse(Response<List<GoldLog>> response) {
        if (response.isSuccess()) {
            activity.onPageLoaded(response.getData(),
                    response.getPage(), response.getPageCount());
            return;
        }
        activity.onLoadError();
    }

    @Override
    public void onError(Throwable e) {
        // The base subscriber's error handling runs before the activity is told, so both act on
        // every error.
        super.onError(e);
        activity.onLoadError();
    }

}
