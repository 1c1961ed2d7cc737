/*
 * Reads network state and device identifiers through Android system services. The connection check
 * and the type lookup both take a caller-supplied Context and both rely on the active NetworkInfo,
 * so they agree on what counts as connected. The two identifier getters use the application
 * instance instead of a Context and turn a null from the platform into an empty string.
 */
package cn.brirorel.sweet.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.common.NetworkType;

/**
 * Network utility class
 */
public final class NetUtil {

    /**
     * Private constructor so this static-only holder cannot be instantiated.
     */
    private NetUtil() {}

    /**
     * Checks whether the device is connected to network.
     * 
     * @param context The context in which the operation performed. Generally
     *                it should be the global context.
     * @return true if the device is connected to a network, false otherwise
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; the check below
        // turns that into false instead of a NullPointerException.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * Obtains the current network type from given context.
     * 
     * @param context The context in which the operation performed. Generally
     *                it should be the global context.
     * @return the current network type
     */
    public static NetworkType getNetworkType(Context context) {
        // NONE is the result of every path that sets nothing else: no active network, a network
        // not yet connected, a type name other than WIFI or MOBILE, or a mobile subtype missing
        // from the switch below.
        NetworkType type = NetworkType.NONE;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            String typeName = activeNetInfo.getTypeName();
            // Type names are compared ignoring case, so "wifi" and "WIFI" both give WIFI.
            if ("WIFI".equalsIgnoreCase(typeName)) {
                type = NetworkType.WIFI;
            } else if ("MOBILE".equalsIgnoreCase(typeName)) {
                // The subtype is a TelephonyManager network-type constant; for example
                // NETWORK_TYPE_EDGE falls into the first group and gives _2G, while
                // NETWORK_TYPE_HSPAP gives _3G.
                switch (activeNetInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    type = NetworkType._2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    type = NetworkType._3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = NetworkType.LTE;
                    break;
                default:
                    break;
                }
            }
        }
        return type;
    }

    @SuppressWarnings("ResourceType")
    public static String getMacAddress() {
        WifiManager wifiManager =
                (WifiManager) SweetApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                if (info.getMacAddress() == null) {
                    return "";
                } else {
                    return info.getMacAddress();
                }
            }
        }
        return "";
    }

    @SuppressWarnings("ResourceType")
    public static String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) SweetApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null device id is returned as an empty string, so callers get a non-null value from
        // this branch.
        if (telephonyManager.getDeviceId() == null)
            return "";
        else
            return telephonyManager.getDeviceId();
    }
}
