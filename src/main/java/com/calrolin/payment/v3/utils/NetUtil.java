/*
 * Reads SIM and network facts from Android system services: subscriber identity, operator code,
 * Wi-Fi MAC address, and the type and state of connections. The subscriber identity and operator
 * code are kept in static fields after lookup and reused. getCountryBy3G maps the identity's first
 * three digits to a country code through a small table.
 */
package com.calrolin.payment.v3.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.calrolin.android.utils.Cutil;

import java.util.HashMap;
import java.util.Map;

public class NetUtil {
    /**
     * Maps mobile country codes to countries. Only two codes are listed, so any other SIM yields
     * null.
     */
    private static Map   MCC2Country = new HashMap();
    private static    String IMSI = null;
    private static   String MCCMNC = null;

    static {
        MCC2Country.put("460", "cn");
        MCC2Country.put("466", "tw");
    }

    public static String getCountryBy3G(Context context) {
        String imsi = getIMSI(context);
        String country = null;
        if (imsi != null) {
            L.d("imsi:" + imsi);
            // The first three digits of an IMSI are its mobile country code, so "460..." gives
            // "460" and then "cn". The IMSI must have at least three characters.
            String mcc = imsi.substring(0, 3);
            if (MCC2Country.containsKey(mcc)) {
                country = (String) MCC2Country.get(mcc);
            }
        }
        return country;
    }

    /**
     * Queries TelephonyManager only when Cutil.checkNull(IMSI) is true, and stores the result for
     * later calls. getSubscriberId may return null, for example with no SIM.
     */
    public static String getIMSI(Context context) {
        if (Cutil.checkNull(IMSI)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            IMSI = tm.getSubscriberId();
        }
        return IMSI;
    }
    /**
     * Uses the same caching as getIMSI. getSimOperator returns the SIM's country and network codes
     * as one digit string.
     */
    public static String getMCCMNC(Context context) {
        if (Cutil.checkNull(MCCMNC)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            MCCMNC = tm.getSimOperator();
        }
        return MCCMNC;
    }
    /**
     * Returns null if there is no WifiManager or no connection info.
     */
    public static  String getMac(Context context) {
        WifiInfo info = null;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            info = wifi.getConnectionInfo();
        }
        return info != null ? info.getMacAddress() : null;
    }

    /**
     * True for any mobile-data active network, of any generation. False when there is no active
     * network.
     */
    public static boolean is3G(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    /**
     * Scans every network, not only the active one, and returns true at the first one in the
     * CONNECTED state.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netinfoArr = cm.getAllNetworkInfo();
            if (netinfoArr != null) {
                for (int i = 0; i < netinfoArr.length; i++) {
                    if (netinfoArr[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
