/*
 * Keeps the device's last location in the running user's preferences and refreshes it through
 * one-shot AMap requests. requestLocation builds a new client per call, and its
 * LocationListenerImpl routes the fix to onLocationResult. That method releases the client, stores
 * the geohash, city and coordinates, sends them via sendLoginInfo and notifies the optional
 * callback. Readers return stored values at once; getLocation, getCachedLocationAndRefresh and
 * distanceBetween also start a refresh whose result only shows up in later reads. The geohash
 * halves each axis 30 times, interleaves the bits and maps 5-bit groups to characters.
 */
package cn.brirorel.sweet.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Location utilities.
 */
public final class LocationUtil {
    /**
     * This is the Bundle extras key that splitDescription reads.
     */
    public static final String DESCRIPTION_KEY = "desc";

    /**
     * The table holds 32 symbols, one for each 5-bit value, and bitsToGeohash uses each group of
     * five bits as an index into it.
     */
    private static final char[] GEOHASH_CHARS = "0123456789bcdefghjkmnpqrstuvwxyz".toCharArray();

    private static final String TAG = "LocationUtil";
    private static final String LOCATION_TAG = "LocationUtil";

    private LocationUtil() {
    }

    /**
     * Get cached location string and trigger a location request.
     */
    public static String getLocation() {
        SharedPreferences sp = UserManager.getRunningComponent().getPreferences();
        // This returns what the previous successful fix stored, or "" before any fix; the request
        // started next only updates the value for later calls.
        String lastValue = sp.getString("loc_geohash", "");

        requestLocation(null);
        return lastValue;
    }

    /**
     * Get cached location.
     * 
     * @return last location data
     */
    @NonNull
    public static LocationInfo getCachedLocation() {
        SharedPreferences sp = UserManager.getRunningComponent().getPreferences();
        LocationInfo info = new LocationInfo();
        // Missing keys fall back to 0.0 and "", so before the first fix the position reads as
        // latitude 0, longitude 0.
        info.latitude = sp.getFloat("loc_latitude", 0.0f);
        info.longitude = sp.getFloat("loc_longitude", 0.0f);
        info.locationString = sp.getString("loc_city", "");
        return info;
    }

    /**
     * Get last cached location and trigger location request on background.
     * 
     * @return last cache location
     */
    public static LocationInfo getCachedLocationAndRefresh() {
        LocationInfo info = getCachedLocation();

        // Refresh the location data at the same time.
        requestLocation(null);
        return info;
    }

    /**
     * Sends the cached location to the server, which finds nearby users by it.
     */
    public static void sendLoginInfo() {
        LocationInfo info = getCachedLocation();
        // The values are read back from preferences, so onLocationResult must store them before
        // calling this; the subscription is not kept.
        AppComponent.getInstance().imageLoader()
                .setLoginInfo(info.latitude, info.longitude, info.locationString, NetUtil.getImei(),
                        Build.VERSION.RELEASE, Build.MODEL)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new DefaultSubscriber());
    }

    private static String toGeohash(Location location) {
        // Longitude is encoded first so its bits take the even positions after interleaving,
        // giving 60 bits and 12 characters.
        StringBuffer lon = encodeAxis(GeoAxis.LONGITUDE, location.getLongitude());
        StringBuffer lat = encodeAxis(GeoAxis.LATITUDE, location.getLatitude());
        StringBuffer bis = interleaveBits(lon, lat);
        return bitsToGeohash(bis);
    }

    /**
     * request for location
     * 
     * @param callback optional callback
     */
    public static void requestLocation(@Nullable final LocationCallback callback) {
        // init location client
        AMapLocationClient client = new AMapLocationClient(SweetApplication.getInstance());

        // Battery-saving, single-fix mode is used; the listener receives this client so that
        // onLocationResult can stop and destroy it after the one result.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setOnceLocation(true);

        client.setLocationOption(option);

        AMapLocationListener listener = LocationListenerImpl.create(client, callback);
        client.setLocationListener(listener);
        client.startLocation();

        if (callback != null) {
            // onStart runs after startLocation is issued; onSuccess and onFinish follow later from
            // onLocationResult.
            callback.onStart();
        }
    }

    static void onLocationResult(AMapLocationClient client, @Nullable LocationCallback callback,
            AMapLocation aMapLocation) {
        // The client is released first on every outcome, so each client serves exactly one
        // request.
        client.stopLocation();
        client.onDestroy();

        // Error code 0 means success; a null location or any other code takes the failure branch.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String geohash = LocationUtil.toGeohash(aMapLocation);
            SharedPreferences sp = UserManager.getRunningComponent().getPreferences();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("loc_geohash", geohash);
            editor.putString("loc_city", aMapLocation.getCity());
            editor.putFloat("loc_latitude", (float) aMapLocation.getLatitude());
            editor.putFloat("loc_longitude", (float) aMapLocation.getLongitude());
            // apply() updates the in-memory preferences at once, so sendLoginInfo below already
            // reads the new values, which are stored as float.
            editor.apply();
            sendLoginInfo();

            if (callback != null) {
                callback.onSuccess(aMapLocation);
                callback.onFinish();
            }
        } else {
            if (callback != null) {
                // Failure still goes through onSuccess, with null, followed by onFinish, so
                // callbacks must handle a null location.
                callback.onSuccess(null);
                callback.onFinish();
            }
        }
    }

    /**
     * 计算两点间距离
     * 
     * @param latitude
     *            纬度
     * @param longitude
     *            经度
     * @return 距离（m）
     */
    public static float distanceBetween(double latitude, double longitude) {
        // The reference point is the cached fix, and reading it also starts a refresh; with
        // nothing cached it is 0,0. distanceTo returns metres.
        LocationInfo info = LocationUtil.getCachedLocationAndRefresh();
        Location location1 = new Location("");
        location1.setLatitude(info.latitude);
        location1.setLongitude(info.longitude);
        Location location2 = new Location("");
        location2.setLatitude(latitude);
        location2.setLongitude(longitude);
        return location1.distanceTo(location2);
    }

    /**
     * 根据距离值调整文本显示
     * 
     * @return 距离文本
     */
    public static String formatDistance(Context context, float distance) {
        if (distance < 1.0f) {
            // Values below 1 use location_distance_less with 1, values above 100 use
            // location_distance_greater with 100, and anything else is rounded to nearest, so 42.6
            // becomes 43.
            return context.getString(R.string.location_distance_less, 1);
        } else if (distance > 100.0f) {
            return context.getString(R.string.location_distance_greater, 100);
        } else {
            return context.getString(R.string.location_distance, (int)(distance + 0.5f));
        }
    }

    /**
     * check if gps provider is enabled
     * 
     * @param ctx
     *            context
     * @return boolean the status of gps provider
     */
    public static boolean isGpsEnabled(Context ctx) {
        LocationManager locManager = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
        return locManager != null && locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * split geo description into segments.
     * 
     * @param location
     *            location data
     * @return description segments or null if no description was found.
     */
    public static String[] splitDescription(Location location) {
        if (location != null) {
            Bundle extras = location.getExtras();
            // A null location, missing extras, a missing key or a value that
            // StringUtils2.isEmptyString rejects all lead to null.
            String desc = extras == null ? null : extras.getString(DESCRIPTION_KEY);
            if (!StringUtils2.isEmptyString(desc)) {
                // The description is split on single spaces, so "a  b" gives "a", "", "b", while
                // String.split drops trailing empty segments.
                String[] parts = desc.split(" ");
                for (int i = 0; i < parts.length; ++i) {
                    if (parts[i] == null) {
                        parts[i] = "";
                    }
                }
                return parts;
            }
        }

        return null;
    }

    private enum GeoAxis {
        /**
         * The base values are half of each axis range: latitude spans -90..90 and longitude
         * -180..180.
         */
        LATITUDE(90d), LONGITUDE(180d);
        private double baseValue;

        GeoAxis(double baseValue) {
            this.baseValue = baseValue;
        }

        public double getBaseValue() {
            return baseValue;
        }
    }

    /**
     * Runs 30 rounds of binary search over [-base, base]; a value above the midpoint appends 1 and
     * keeps the upper half, and one below appends 0 and keeps the lower half. For longitude 116.4:
     * mid 0 gives 1, mid 90 gives 1, mid 135 gives 0, so the bits start 110.
     */
    private static final StringBuffer encodeAxis(GeoAxis dim, double axis) {
        double min = -dim.getBaseValue();
        double max = dim.getBaseValue();

        double mid;

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            mid = (max + min) / 2;

            if (axis > min && axis < mid) {
                buf.append(0);
                max = mid;
            } else if (axis < max && axis > mid) {
                buf.append(1);
                min = mid;
            } else {
                // axis fall incorrectly. So, don't append anything.
            }
        }
        return buf;
    }

    public static String bitsToGeohash(StringBuffer bis) {
        // Integer division drops leftover bits, so 60 bits give 12 characters.
        int mod5 = bis.length() / 5;

        StringBuffer geohash = new StringBuffer();
        for (int i = 0; i < mod5; i++) {
            String bi = bis.substring(i * 5, i * 5 + 5);
            int ind = 0;
            int biL = bi.length();
            for (int j = biL - 1; j >= 0; j--) {
                // Each group is read as a big-endian binary number: "01101" is 8+4+1 = 13.
                ind += bi.charAt(j) == '1' ? Math.pow(2, biL - 1 - j) : 0;
            }
            geohash.append(GEOHASH_CHARS[ind]);
        }
        return geohash.toString();
    }

    private static final StringBuffer interleaveBits(StringBuffer x, StringBuffer y) {

        StringBuffer mergeBuffer = new StringBuffer();

        // Exactly 30 characters are taken from each input, so both must hold at least 30 bits; the
        // output alternates x then y.
        for (int i = 0; i < 30; i++) {
            mergeBuffer.append(x.charAt(i));
            mergeBuffer.append(y.charAt(i));
        }
        return mergeBuffer;
    }

    public static class LocationInfo {
        public float latitude;
        public float longitude;
        public String locationString;
    }

    /**
     * Calls come in the order onStart, onSuccess, onFinish, from requestLocation and
     * onLocationResult.
     */
    public interface LocationCallback {
        void onStart();

        /**
         * @param aMapLocation
         *            The location may be null if request failed
         */
        void onSuccess(@Nullable AMapLocation aMapLocation);

        void onFinish();
    }

    public static class EmptyLocationCallback implements LocationCallback {

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(@Nullable AMapLocation location) {
        }
    }
}
