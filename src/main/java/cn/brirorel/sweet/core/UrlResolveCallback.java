/*
 * Subscriber that passes a resolved local path to a DataSourceCallback. On error it runs the
 * default error handling and then reports null, so a failed fetch still reaches the callback.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.util.DefaultSubscriber;

import cn.brirorel.sweet.core.DataSources.DataSourceCallback;

class UrlResolveCallback extends DefaultSubscriber<String> {
    final HttpDataSource dataSource;
    final DataSourceCallback callback;

    UrlResolveCallback(HttpDataSource dataSource, DataSourceCallback callback) {
        this.dataSource = dataSource;
        this.callback = callback;
    }

    public void onUrlResolved(String path) {
        callback.onDataReady(path);
    }

    @Override
    public void onNext(String path) {
        // Each emitted path is forwarded at once; the callback gets one call per emitted value.
        onUrlResolved(path);
    }

    @Override
    public void onError(Throwable e) {
        // The default handling runs first, then the callback is told null.
        super.onError(e);
        callback.onDataReady(null);
    }
}
