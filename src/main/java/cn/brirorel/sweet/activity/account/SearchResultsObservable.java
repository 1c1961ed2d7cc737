/*
 * Observable source that searches the running user component's message DAO for one query and emits
 * every match once, as a list of Objects, before completing.
 */
package cn.brirorel.sweet.activity.account;

import java.util.ArrayList;
import java.util.List;

import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.model.MessageItem;

class SearchResultsObservable implements rx.Observable.OnSubscribe<List<Object>> {
    final GlobalSearchActivity activity;
    final String query;
    SearchResultsObservable(GlobalSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }
    @Override
    public void call(rx.Subscriber<? super List<Object>> subscriber) {
        // A subscriber that has already unsubscribed gets nothing, not even onStart, and no search
        // runs.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        subscriber.onStart();
        final List<MessageItem> items = UserManager.getRunningComponent()
                .getDataStore().getMessageDao().search(query);
        final List<Object> results = new ArrayList<>();
        // A null DAO result becomes an empty list, so onNext always receives a list.
        if (items != null) {
            for (MessageItem item : items) {
                results.add(item);
            }
        }
        subscriber.onNext(results);
        subscriber.onCompleted();
    }
}
