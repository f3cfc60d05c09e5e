/*
 * Collects device, app, display, network and telephony attributes through static getters that read
 * platform sources and fall back to an empty string, zero or a fixed code when a source is
 * missing, restricted by API level, or throws. Telephony identifiers are read only below Android
 * 10 and only after a permission check through PermissionHelper. Network and display values come
 * from NetworkUtil and DisplayUtils. No state is shared beyond the constant keys and package list,
 * so the getters can be called in any order.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.system.StructStat;
import android.system.StructTimespec;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import app.compat.permission.PermissionHelper;
import com.hx.gs.lib.StringFog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

    /**
     * Decoded once at class load; getAppVersion looks up this package rather than the calling app.
     */
    private final static String TARGET_PACKAGE = StringFog.decrypt("");
    private final static String ANDROID_ID_KEY = StringFog.decrypt("");
    private final static String DEVICE_ID_KEY = StringFog.decrypt("");
    private final static String SIM_SERIAL_KEY = StringFog.decrypt("");
    private final static String SUBSCRIBER_ID_KEY = StringFog.decrypt("");
    private final static String BUILD_SERIAL_KEY = StringFog.decrypt("");
    private final static String USER_AGENT_KEY = StringFog.decrypt("");
    private final static String OS_VERSION_KEY = StringFog.decrypt("");

    /**
     * Tried in insertion order by getKnownAppVersion; the first installed entry decides the
     * result, so reordering changes what is reported.
     */
    private static final List<String> KNOWN_PACKAGES = new ArrayList<>();
    static {
        KNOWN_PACKAGES.add(StringFog.decrypt(""));
        KNOWN_PACKAGES.add(StringFog.decrypt(""));
        KNOWN_PACKAGES.add(StringFog.decrypt(""));
        KNOWN_PACKAGES.add(StringFog.decrypt(""));
        KNOWN_PACKAGES.add(StringFog.decrypt(""));
        KNOWN_PACKAGES.add(StringFog.decrypt(""));
        KNOWN_PACKAGES.add(StringFog.decrypt(""));
    }

    public static String getOaid() {
        return IdentityManager.getInstance().getOaid();
    }

    /**
     * Settings.System.getString returns null when the decoded key is absent, and that null is
     * passed back unchanged.
     */
    public static String getAndroidId(Context context) {
        ContentResolver cr = context.getContentResolver();
        return Settings.System.getString(cr, StringFog.decrypt(""));
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {

        return context.getPackageName();
    }

    /**
     * Any exception, including a missing package, is printed and yields an empty string; a null
     * versionName from the manifest is returned as is.
     */
    public static String getVersionName(Context context){
        String versionName = "";
        try{
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * From Android 9 getLongVersionCode returns the full long code including its major part;
     * earlier releases widen the int versionCode. The lint suppression relies on that branch
     * guarding the newer call. A failed lookup returns 0.
     */
    @SuppressLint("NewApi")
    public static long getVersionCode(Context context){
        long versionCode = 0;
        try{
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Prefers the WebView default user agent from Android 4.2 and uses a decoded system property
     * when that call throws or on older releases.
     */
    public static String getUserAgent(Context context) {
        String userAgent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty(StringFog.decrypt(""));
            }
        } else {
            userAgent = System.getProperty(StringFog.decrypt(""));
        }

        StringBuilder sb = new StringBuilder();
        if (userAgent != null) {
            for (int i = 0; i < userAgent.length(); i++) {
                char c = userAgent.charAt(i);

                // Codes 32 to 126 are printable ASCII and copied as is; any other char, such as a
                // tab (9) or 'é' (233), is replaced by its numeric code in a decoded format. A
                // null source leaves the builder empty, so the result is an empty string, never
                // null.
                if (c > 31 && c < 127) {
                    sb.append(c);
                } else {
                    sb.append(String.format(StringFog.decrypt(""), (int) c));
                }
            }
        }
        return sb.toString();
    }

    public static String getImei(Context context) {
        String imei = "";
        // From Android 10 nothing is queried; below that the identifier is read only with the
        // permission granted, and a null from telephony becomes an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return imei;
        }

        if (PermissionHelper.checkPermission(context, StringFog.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringFog.decrypt(""));
                imei = tm.getDeviceId();
                if (imei == null) {
                    imei = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imei;
    }

    public static String getSerial(Context context) {
        String serial = "";
        // Three paths: Android 10 and later return empty, Android 8 and 9 call Build.getSerial
        // only with the permission granted, older releases read Build.SERIAL with no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return serial;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionHelper.checkPermission(context, StringFog.decrypt("")) == PackageManager.PERMISSION_GRANTED){
                serial = Build.getSerial();
            }
        } else {
            serial = Build.SERIAL;
        }
        return serial;
    }

    public static String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // A NameNotFoundException means the package is not installed; it is printed and the
            // method returns an empty string.
            PackageInfo appInfo = pm.getPackageInfo(TARGET_PACKAGE, PackageManager.GET_CONFIGURATIONS);
            if (appInfo != null) {
                return appInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getKnownAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : KNOWN_PACKAGES) {
            try {
                PackageInfo appInfo = pm.getPackageInfo(pkg, PackageManager.GET_CONFIGURATIONS);
                if (appInfo != null) {
                    return appInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getAppLabel(Context context) {
        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // When the manifest label is a literal rather than a resource, labelRes is 0 and
            // getString throws, which is caught and leaves the empty string.
            int stringId = applicationInfo.labelRes;
            name = context.getResources().getString(stringId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }

    public static String getSubscriberId(Context context) {
        String subscriberId = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return subscriberId;
        }
        try {
            if (PermissionHelper.checkPermission(context, StringFog.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringFog.decrypt(""));
                // Unlike getImei and getSimSerialNumber, a null from telephony is returned
                // unchanged, so callers below Android 10 must handle null as well as empty.
                subscriberId = tm.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subscriberId;
    }

    public static String getSimSerialNumber(Context context) {
        String simSerialNumber = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return simSerialNumber;
        }

        if (PermissionHelper.checkPermission(context, StringFog.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringFog.decrypt(""));
                simSerialNumber = tm.getSimSerialNumber();

                if (simSerialNumber == null) {
                    simSerialNumber = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return simSerialNumber;
    }

    /**
     * getWifiMacAddress delegates to the same NetworkUtil method, so both return the same value.
     */
    public static String getMacAddress(Context context) {
        return NetworkUtil.getMacAddress(context);
    }

    public static int getDisplayWidth(Context context) {
        return DisplayUtils.getWidthPixels(context);
    }
    public static int getDeviceType() {
        return 0;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getWifiMacAddress(Context context) {
        return NetworkUtil.getMacAddress(context);
    }

    public static int getScreenOrientation(Context context) {
        // The initial value is always overwritten: portrait maps to 1, landscape to 2, anything
        // else to 0.
        int screenOrientation = Configuration.ORIENTATION_UNDEFINED;
        Configuration config = context.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenOrientation = 1;
        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientation = 2;
        } else {
            screenOrientation = 0;
        }
        return screenOrientation;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getNetworkTypeName(Context context) {
        return NetworkUtil.getNetworkTypeName(context);
    }

    public static String getBuildTime() {
        return String.valueOf(Build.TIME);
    }

    public static String getUpdateMark() {

        String time = "";
        try {

            // Os.stat throws for a missing path; the Throwable handler then leaves the result
            // empty.
            StructStat structStat = Os.stat(StringFog.decrypt(""));

            // Android 8.1 added st_atim, so the mark joins access seconds and nanoseconds with a
            // decoded separator, for example 1600000000 and 123456789; older releases use whole
            // seconds from st_atime plus a decoded suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {

                StructTimespec st_atime = structStat.st_atim;
                time = st_atime.tv_sec + StringFog.decrypt("") + st_atime.tv_nsec;
            } else {

                time = structStat.st_atime + StringFog.decrypt("");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return time;
    }

    public static String getNetworkName(Context context) {

        return NetworkUtil.getWifiSsid(context);
    }

    public static int getOsType() {
        return 2;
    }

    public static float getDisplayDensity(Context context) {

        return DisplayUtils.getDensity(context);
    }

    public static int getDisplayHeight(Context context) {
        return DisplayUtils.getHeightPixels(context);
    }

    public static float getDisplayInches(Context context) {

        return DisplayUtils.getDiagonalInches(context);
    }

    public static int getDisplayDensityDpi(Context context) {
        return DisplayUtils.getDensityDpi(context);
    }

    public static String getEmptyText() {
        return "";
    }

    public static String getIp() {
        return "";
    }

    public static int getCarrier() {
        return 0;
    }

    public static String getRomVersion() {
        return "";
    }

    public static String getBootMark() {
        String line = "";
        try {

            File file = new File(StringFog.decrypt(""));
            // A missing file returns the empty string before any stream is opened.
            if (!file.exists()) {
                return line;
            }
            FileInputStream input = null;
            try {

                input = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));

                // For an empty file readLine returns null and trim throws NullPointerException;
                // the IOException handler does not catch it, so the outer Throwable handler prints
                // it and the empty string is returned.
                line = reader.readLine().trim();

                // keep at most the first 36 characters
                try {

                    // substring throws when the trimmed line is shorter than 36 characters; the
                    // empty catch then keeps the whole line, so a 20-character line comes back
                    // unchanged.
                    line = line.substring(0, 36);

                } catch (Throwable ignored) {

                }

            } catch (IOException e) {

            } finally {
                // input stays null if the FileInputStream constructor threw, hence the check
                // before closing.
                if (null != input) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return line;
    }
}
