/*
 * Rx subscriber for one request for a page of online users. A successful response hands its data,
 * page number and page count to onDataLoaded along with the refresh flag. A failed response or a
 * stream error calls onLoadFailed.
 */
package cn.brirorel.sweet.view.fragment;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.UserSummary;
import cn.brirorel.sweet.util.DefaultSubscriber;

import java.util.List;

class OnlineResponseCallback extends DefaultSubscriber {
    final OnlineFragment fragment;
    /**
     * Fixed when the request starts and passed unchanged to onDataLoaded with each result.
     */
    final boolean refresh;

    OnlineResponseCallback(OnlineFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onNext(Object t) {
        handleResult((Response) t);
    }

    public void handleResult(Response<List<UserSummary>> response) {
        if (response.isSuccess()) {
            fragment.onDataLoaded(response.getData(), response.getPage(), response.getPageCount(), refresh);
        } else {
            fragment.onLoadFailed();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.onLoadFailed();
    }
}
