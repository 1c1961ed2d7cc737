/*
 * DataSource backed by a URL. Loading fetches the file through FileCloudUtils.loadFileCached on
 * the io scheduler, maps the resulting File to its absolute path, and delivers that path to the
 * callback on the main thread through UrlResolveCallback. If the fetch fails, the callback gets
 * null. Equality and hashing follow the URL string.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;

import cn.brirorel.sweet.core.DataSources.DataSource;
import cn.brirorel.sweet.core.DataSources.DataSourceCallback;

public final class HttpDataSource implements DataSource {
    private static final String TAG = "HttpDataSource";
    private final String url;

    public HttpDataSource(String url) {
        this.url = url;
    }

    @Override
    public void loadData(@android.support.annotation.NonNull DataSourceCallback callback) {
        // An empty URL answers null synchronously and starts no fetch.
        if (StringUtils2.isEmpty(url)) {
            callback.onDataReady(null);
        } else {
            // The subscriber holds the callback until the fetch ends, so the callback may fire
            // after loadData has returned.
            FileCloudUtils.loadFileCached(url).map(AbsolutePathFunction.getInstance())
                    .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                    .subscribe(new UrlResolveCallback(this, callback));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HttpDataSource that = (HttpDataSource) o;
        // With a null url, an instance is equal only to itself.
        return url != null && url.equals(that.url);

    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HttpDataSource{" +
                "url='" + url + '\'' +
                '}';
    }
}
