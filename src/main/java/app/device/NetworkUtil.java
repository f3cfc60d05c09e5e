/*
 * Classifies the current network connection and reads Wi-Fi details from the connectivity and
 * Wi-Fi system services. getNetworkType resolves one numeric code by checking Wi-Fi, then mobile,
 * then Ethernet, and getNetworkTypeName turns that code into a decoded label. getWifiSsid chains
 * three sources, moving on only while the name is still empty or equal to UNKNOWN_SSID. The class
 * keeps no state beyond its constants.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.compat.permission.PermissionHelper;
import com.hx.gs.lib.StringFog;

import java.util.List;

public class NetworkUtil {

    /**
     * Codes returned by getNetworkType; getNetworkTypeName switches on them, so they must stay
     * distinct.
     */
    public static final int NETWORK_UNKNOWN = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_DISCONNECTED = 8;

    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;

    public static final int NETWORK_OTHER_MOBILE = 6;
    public static final int NETWORK_ETHERNET = 7;

    /**
     * Compared case-insensitively in getWifiSsid to decide whether to try the next source, and
     * returned by getWifiSsidFromConfig when nothing matches.
     */
    private static final String UNKNOWN_SSID = StringFog.decrypt("");

    /**
     * Returns null when the service is unavailable, no network is active, or the lookup throws.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {

        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringFog.decrypt(""));

            if (null == connMgr) {
                return networkInfo;
            }

            networkInfo = connMgr.getActiveNetworkInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkInfo;
    }

    /**
     * Returns NETWORK_UNKNOWN early when the service or active network is missing or unavailable.
     * Order matters: a connected or connecting Wi-Fi wins even if mobile data is also up, and
     * mobile is checked before Ethernet.
     */
    public static int getNetworkType(Context context) {

        int networkType = NETWORK_UNKNOWN;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(""));
        if (null == connectivityManager) {
            return networkType;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (null == activeNetInfo) {
            return networkType;
        }

        if (!activeNetInfo.isAvailable()) {
            return networkType;
        }

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (null != wifiInfo) {
            NetworkInfo.State state = wifiInfo.getState();
            if (null != state) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NETWORK_WIFI;
                } else if (state == NetworkInfo.State.DISCONNECTED && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NETWORK_DISCONNECTED;
                }
            }
        }

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (null != networkInfo) {
            NetworkInfo.State state = networkInfo.getState();
            String strSubTypeName = networkInfo.getSubtypeName();

            if (null != state) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // 2G 3G 4G 5G
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT: {
                            return NETWORK_2G;
                        }

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP: {
                            return NETWORK_3G;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE: {
                            return NETWORK_4G;
                        }
                        case TelephonyManager.NETWORK_TYPE_NR: {
                            return NETWORK_5G;
                        }
                        default:
                            // Unlisted subtypes count as 3G only when the subtype name matches one
                            // of three decoded names; anything else is NETWORK_OTHER_MOBILE.
                            if (strSubTypeName.equalsIgnoreCase(StringFog.decrypt("")) ||
                                    strSubTypeName.equalsIgnoreCase(StringFog.decrypt("")) ||
                                    strSubTypeName.equalsIgnoreCase(StringFog.decrypt(""))) {
                                return NETWORK_3G;
                            } else {
                                return NETWORK_OTHER_MOBILE;
                            }
                    }
                }
            }
        }

        // Reached when Wi-Fi did not return and the mobile entry is absent or not connected or
        // connecting.
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (null != networkInfo) {
            NetworkInfo.State state = networkInfo.getState();
            if (null != state) {

                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NETWORK_ETHERNET;
                }
            }
        }
        return networkType;
    }

    public static String getNetworkTypeName(Context context) {

        // A code without a case keeps this initial decoded label.
        String networkType = StringFog.decrypt("");
        switch (getNetworkType(context)) {
            // No break: NETWORK_DISCONNECTED falls through and gets the same label as
            // NETWORK_WIFI.
            case NetworkUtil.NETWORK_DISCONNECTED:

            case NetworkUtil.NETWORK_WIFI: {
                networkType = StringFog.decrypt("");

                break;
            }

            case NetworkUtil.NETWORK_2G: {

                networkType = StringFog.decrypt("");
                break;
            }

            case NetworkUtil.NETWORK_3G: {

                networkType = StringFog.decrypt("");
                break;
            }

            case NetworkUtil.NETWORK_4G: {

                networkType = StringFog.decrypt("");
                break;
            }

            case NetworkUtil.NETWORK_5G: {

                networkType = StringFog.decrypt("");
                break;
            }

            case NetworkUtil.NETWORK_OTHER_MOBILE: {

                networkType = StringFog.decrypt("");
                break;
            }

            case NetworkUtil.NETWORK_ETHERNET: {

                networkType = StringFog.decrypt("");
                break;
            }

            case NetworkUtil.NETWORK_UNKNOWN: {
                networkType = StringFog.decrypt("");
                break;
            }
        }

        return networkType;
    }

    /**
     * Matches the current connection's networkId against saved configurations and returns that
     * SSID as stored, without the quote stripping getWifiSsid applies. Without the permission, a
     * null list or no match, UNKNOWN_SSID is returned.
     */
    private static String getWifiSsidFromConfig(Context context) {

        String wifiSsid = UNKNOWN_SSID;

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringFog.decrypt(""));
        if (null == wifiManager) {
            return wifiSsid;
        }

        int connId = wifiManager.getConnectionInfo().getNetworkId();

        if (PermissionHelper.checkPermission(context, StringFog.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
            if (null == configList) {
                return wifiSsid;
            }

            for (WifiConfiguration config : configList) {

                if (config.networkId == connId) {

                    wifiSsid = config.SSID;
                    break;
                }
            }
        }

        return wifiSsid;
    }

    /**
     * Any exception, such as a missing service, is printed and leaves an empty string; otherwise
     * whatever getMacAddress returns is passed through.
     */
    public static String getMacAddress(Context context) {

        String macAddress = "";
        try {

            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(StringFog.decrypt(""));

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    public static String getWifiSsid(Context context) {

        String wifiSsid = null;

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringFog.decrypt(""));

        WifiInfo info = wifiManager.getConnectionInfo();
        if (null != info) {

            wifiSsid = info.getSSID();
        }

        if (null != wifiSsid) {

            wifiSsid = wifiSsid.trim();
        }

        // strip surrounding quotes
        if (null != wifiSsid && wifiSsid.length() != 0
                && wifiSsid.charAt(0) == '\"'
                && wifiSsid.charAt(wifiSsid.length() - 1) == '\"') {

            // Strips one pair of enclosing double quotes, so the quoted form of HomeNet becomes
            // HomeNet; names lacking either quote stay as they are.
            wifiSsid = wifiSsid.substring(1, wifiSsid.length() - 1);
        }

        if (null == wifiSsid || wifiSsid.length() == 0 || UNKNOWN_SSID.equalsIgnoreCase(wifiSsid.trim())) {

            NetworkInfo networkInfo
                    = NetworkUtil.getActiveNetworkInfo(context);

            if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                if (networkInfo.isConnected()) {
                    if (null != networkInfo.getExtraInfo()) {
                        // Used only while the active Wi-Fi network is connected; every occurrence
                        // of a decoded substring is removed from its extra info.
                        wifiSsid = networkInfo.getExtraInfo().replace(StringFog.decrypt(""), "");
                    }
                }
            }
        }

        if (null == wifiSsid || wifiSsid.length() == 0 || UNKNOWN_SSID.equalsIgnoreCase(wifiSsid.trim())) {

            // Last resort; it may itself return UNKNOWN_SSID, which is passed back without further
            // cleanup.
            wifiSsid = getWifiSsidFromConfig(context);

        }

        return wifiSsid;
    }
}
