/*
 * Bridges AMap location callbacks to LocationUtil.onLocationResult. It carries the client that
 * produced the fix so that the client can be stopped and destroyed there, along with the caller's
 * optional callback.
 */
package cn.brirorel.sweet.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

final class LocationListenerImpl implements AMapLocationListener {
    public static AMapLocationListener create(AMapLocationClient client, LocationUtil.LocationCallback callback) {
        return createInternal(client, callback);
    }

    private static AMapLocationListener createInternal(AMapLocationClient client,
            LocationUtil.LocationCallback callback) {
        return new LocationListenerImpl(client, callback);
    }

    private final AMapLocationClient client;

    private final LocationUtil.LocationCallback callback;

    private LocationListenerImpl(AMapLocationClient client, LocationUtil.LocationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null AMapLocation is passed straight through, and onLocationResult treats it as a
        // failed request.
        LocationUtil.onLocationResult(client, callback, aMapLocation);
    }
}
