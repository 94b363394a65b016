/*
 * Gathers device identifiers (IMEI overall and per slot, Android ID, Wi-Fi MAC address) and
 * converts between dp, sp and pixels or reads display sizes. Identifiers are cached at two levels,
 * a static field in memory and a PrefsHelper string, and are checked in that order before the
 * system is queried; an empty string at either level means not yet known. getMacAddress and
 * getMacAddressWithColons only read those caches, so they return empty until fetchMacAddress has
 * saved a value in this or an earlier run. The IMEI and Android ID getters catch failures and
 * return an empty string instead.
 */
package com.garrilix.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.garrilix.common.app.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.PrefsHelper;

/**
 * 设备信息工具类
 */
public class DeviceUtil {
    /**
     * Holds the colon-free address stored under KEY_MAC_ADDRESS; it is set by fetchMacAddress or
     * loaded lazily by getMacAddress. These static caches are public fields with no locking,
     * shared by every caller in the process.
     */
    public static String mMacAddress = "";
    /**
     * Holds the address with separators kept, as produced by whichever branch of fetchMacAddress
     * ran; it is saved under KEY_MAC_ADDRESS_Y even when the colon-free form is rejected.
     */
    public static String mMacAddressWithColons = "";
    /**
     * Caches for slot-based IMEI lookups; any slot other than 0 shares this one.
     */
    public static String mImei1 = "";
    public static String mAndroidId = "";
    public static String mImei0 = "";
    public static String mImei = "";

    /**
     * 根据手机的分辨率将UI尺寸（像素值）转为设备独立像素(dp值)
     */
    public static int pxToDp(Context context, int pxValue) {
        float scale = 0;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return pxValue;
        }
        // Adding 0.5 before the int cast rounds non-negative results to the nearest dp: 301 px at
        // density 2.0 gives 150.5 + 0.5 = 151. If the resources cannot be read, the pixel value is
        // returned unconverted.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获得本机的mac地址
     */
    public static String getMacAddress() {
        // Reads preferences only while the field is empty and never queries the hardware, so a
        // result depends on fetchMacAddress having run.
        if (TextUtils.isEmpty(mMacAddress)) {
            mMacAddress = PrefsHelper.INSTANCE.getString("KEY_MAC_ADDRESS","");
        }
        return mMacAddress;
    }

    /**
     * 获取手机屏幕的宽度 dp
     */
    public static int getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // Guards the division: a non-positive density falls back to 1, making the result equal to
        // the raw pixel width. Without a WindowManager the metrics keep their zero defaults and
        // the result is 0. Example: 1080 px at density 3.0 gives 360.5, cast to 360.
        if (density <= 0) {
            density = 1.0f;
        }
        return (int) (metrics.widthPixels / density + 0.5f);
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文管理器
     */
    public static int getScreenHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // Gives 0 when no WindowManager was available, since the fresh DisplayMetrics is never
        // filled.
        return metrics.heightPixels;
    }

    /**
     * Whether a screen height read from the display metrics lacks the navigation bar on this
     * device: Xiaomi's MIUI leaves it out while its full-screen gestures (force_fsg_nav_bar) are on.
     */
    public static boolean needsNavBarCompensation() {
        // Only the manufacturer string is checked, ignoring case; no system setting is read, so
        // every device reporting this manufacturer gets true.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // 获取wlan0 的 mac地址
    private static String readMacFromSysFile() {
        String mac = null;
        // Reads just the first line of the sysfs file, and try-with-resources closes the reader
        // either way. The text comes back as read, without the upper-casing getWifiMacAddress
        // applies, and is null when the file cannot be read or is empty.
        try (BufferedReader localBufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            mac = localBufferedReader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mac;
    }

    /**
     * 获得IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        // Above API level 28 the lookup stops here, before any cache is read, so even a stored
        // IMEI is not returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }
        // The permission check also comes before the caches, so a value saved while the permission
        // was granted is hidden once it is revoked.
        if (ContextCompat.checkSelfPermission(AppConfig.application.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            AppLog.INSTANCE.d("DeviceUtil", "没有权限获取 imei");
            return "";
        }

        // 读内存
        if (!TextUtils.isEmpty(mImei)) {
            Log.e("DeviceUtil", "use cache mImei = " + mImei);
            return mImei;
        }

        // 读缓存
        mImei = PrefsHelper.INSTANCE.getString("KEY_IMEI","");
        // An empty preference falls through to the system query; a found value stays in mImei for
        // later calls.
        if (!TextUtils.isEmpty(mImei))
            return mImei;

        // 重新获取
        try {
            TelephonyManager tm = (TelephonyManager) AppConfig.application.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null; the field then holds null, which isEmpty treats like
            // empty, so this call returns "" and the next call queries again.
            mImei = tm.getDeviceId();
            if (!TextUtils.isEmpty(mImei)) {
                PrefsHelper.INSTANCE.putString("KEY_IMEI",mImei);
                Log.e("DeviceUtil", "mImei = " + mImei);
                return mImei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Follows the same permission gate and memory, then preferences, then system order as getImei,
     * but per slot. Slot 0 uses mImei0 and KEY_IMEI_0; every other slot value uses mImei1 and
     * KEY_IMEI_1, while the system call receives the slot as passed.
     */
    @SuppressLint("MissingPermission")
    public static String getImeiBySlot(int slot) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }
        if (ContextCompat.checkSelfPermission(AppConfig.application.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            AppLog.INSTANCE.d("DeviceUtil", "没有权限获取 imei");
            return "";
        }


        if (slot == 0) {
            // 0 的情况
            if (!TextUtils.isEmpty(mImei0)) {
                AppLog.INSTANCE.d("DeviceUtil", "Use cache mImei0 = " + mImei0);
                return mImei0;
            }

            mImei0 = PrefsHelper.INSTANCE.getString("KEY_IMEI_0","");
            if (!TextUtils.isEmpty(mImei0)) {
                AppLog.INSTANCE.d("DeviceUtil", "Use cache mImei0 = " + mImei0);
                return mImei0;
            }

            // 重新获取
            try {
                TelephonyManager tm = (TelephonyManager) AppConfig.application.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Looks up getImei(int) by reflection; if TelephonyManager has no such method,
                // NoSuchMethodException is caught below and the slot yields "".
                Method method = tm.getClass().getMethod("getImei", int.class);
                mImei0 = (String) method.invoke(tm, slot);

                AppLog.INSTANCE.d("DeviceUtil", "imei_0 = " + mImei0);

                if (!TextUtils.isEmpty(mImei0)) {
                    PrefsHelper.INSTANCE.putString("KEY_IMEI_0",mImei0);
                    return mImei0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.INSTANCE.d("DeviceUtil", "getIMEI error : " + e.getMessage());
            }

        } else {
            // 1 的情况
            if (!TextUtils.isEmpty(mImei1)) {
                AppLog.INSTANCE.d("DeviceUtil", "Use cache mImei1 = " + mImei1);
                return mImei1;
            }

            mImei1 = PrefsHelper.INSTANCE.getString("KEY_IMEI_1","");
            if (!TextUtils.isEmpty(mImei1)) {
                AppLog.INSTANCE.d("DeviceUtil", "Use cache mImei1 = " + mImei1);
                return mImei1;
            }

            // 重新获取
            try {
                TelephonyManager tm = (TelephonyManager) AppConfig.application.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                Method method = tm.getClass().getMethod("getImei", int.class);
                mImei1 = (String) method.invoke(tm, slot);

                AppLog.INSTANCE.d("DeviceUtil", "imei_1 = " + mImei1);

                if (!TextUtils.isEmpty(mImei1)) {
                    PrefsHelper.INSTANCE.putString("KEY_IMEI_1",mImei1);
                    return mImei1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.INSTANCE.d("DeviceUtil", "getIMEI error : " + e.getMessage());
            }
        }
        // Reached when the system gave nothing or threw; nothing is cached then, so the next call
        // tries again.
        return "";
    }

    /**
     * 获得带冒号的Mac地址
     */
    public static String getMacAddressWithColons() {
        // Like getMacAddress, only reads what fetchMacAddress saved.
        if (TextUtils.isEmpty(mMacAddressWithColons)) {
            mMacAddressWithColons = PrefsHelper.INSTANCE.getString("KEY_MAC_ADDRESS_Y","");
        }
        return mMacAddressWithColons;
    }

    /**
     * 获得AndroidId
     */
    public static String getAndroidId() {
        // 读内存
        if (!TextUtils.isEmpty(mAndroidId)) {
            AppLog.INSTANCE.d("DeviceUtil", "Use cache mAndroidId = " + mAndroidId);
            return mAndroidId;
        }

        // 读缓存
        mAndroidId = PrefsHelper.INSTANCE.getString("KEY_ANDEOID_ID","");
        if (!TextUtils.isEmpty(mAndroidId)) {
            AppLog.INSTANCE.d("DeviceUtil", "Use cache mAndroidId = " + mAndroidId);
            return mAndroidId;
        }

        // 重新获取
        try {
            // Unlike the IMEI getters, there is no API-level or permission gate here, and the
            // result is written to preferences straight after the query with no emptiness check.
            mAndroidId = Settings.Secure.getString(AppConfig.application.getApplicationContext()
                            .getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            PrefsHelper.INSTANCE.putString("KEY_ANDEOID_ID",mAndroidId);

            AppLog.INSTANCE.d("DeviceUtil", "mAndroidId = " + mAndroidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The system query can yield null, and callers then get an empty string.
        return mAndroidId == null ? "" : mAndroidId;
    }

    /**
     * 根据手机的分辨率将Sp值转为PX(像素值)
     */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value maps to more
        // pixels when larger text is chosen. Example: 14 sp at 3.0 gives 42.5, cast to 42.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 获取手机屏幕的高度 dp
     */
    public static int getScreenHeightDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // Uses the same density guard and rounding as getScreenWidthDp, applied to the height.
        if (density <= 0) {
            density = 1.0f;
        }
        return (int) (metrics.heightPixels / density + 0.5f);
    }

    /**
     * 获取mac地址
     */
    public static String fetchMacAddress(Context context) {
        String macSerial = null;
        // Branches on API level: below 23 it reads the WifiManager connection info, at exactly 23
        // the wlan0 sysfs file (VERSION_CODES.N is 24), and at 24 or above the wlan0 network
        // interface.
        int sdkversion = Build.VERSION.SDK_INT;
        if (sdkversion < 23) { // android 6 以前
            String wifiMacAddress = getWifiMacAddress(context);
            if (wifiMacAddress != null) {
                AppLog.INSTANCE.i("DeviceUtil", "android 5.0以前的方式获取mac " + wifiMacAddress);
                macSerial = wifiMacAddress;
                // The colon form is cached and saved before the check below, so it is kept even
                // when the stripped value is rejected.
                mMacAddressWithColons = wifiMacAddress;
                PrefsHelper.INSTANCE.putString("KEY_MAC_ADDRESS_Y", mMacAddressWithColons);

                // Stripping colons leaves twelve hex digits for a six-byte address. Only a value
                // that differs from the constant, ignoring case, is cached in mMacAddress and
                // returned; a match falls through to the empty result and leaves KEY_MAC_ADDRESS
                // as it was.
                macSerial = macSerial.replaceAll(":", "");
                if (!macSerial.equalsIgnoreCase("020000000000")) {
                    PrefsHelper.INSTANCE.putString("KEY_MAC_ADDRESS",macSerial);
                    mMacAddress = macSerial;
                    return macSerial;
                }
            }
        } else if (sdkversion >= 23 && sdkversion < Build.VERSION_CODES.N) { // android 7 以前
            // readMacFromSysFile returns null on a read failure, which skips this branch.
            macSerial = readMacFromSysFile();
            if (macSerial != null) {
                AppLog.INSTANCE.i("DeviceUtil", "android 6~7 的方式获取的mac " + macSerial);
                mMacAddressWithColons = macSerial;
                PrefsHelper.INSTANCE.putString("KEY_MAC_ADDRESS_Y",mMacAddressWithColons);

                macSerial = macSerial.replaceAll(":", "");
                if (!macSerial.equalsIgnoreCase("020000000000")) {
                    mMacAddress = macSerial;
                    PrefsHelper.INSTANCE.putString("KEY_MAC_ADDRESS",macSerial);
                    return macSerial;
                }
            }
        } else if (sdkversion >= Build.VERSION_CODES.N) { // android 7 以后
            String wifiMacAddress = getMacFromNetworkInterfaces();
            if (wifiMacAddress != null) {
                AppLog.INSTANCE.i("DeviceUtil", "android 7以后 的方式获取的mac " + wifiMacAddress);
                macSerial = wifiMacAddress;
                mMacAddressWithColons = wifiMacAddress;
                PrefsHelper.INSTANCE.putString("KEY_MAC_ADDRESS_Y",mMacAddressWithColons);
                macSerial = macSerial.replaceAll(":", "");
                if (!macSerial.equalsIgnoreCase("020000000000")) {
                    mMacAddress = macSerial;
                    PrefsHelper.INSTANCE.putString("KEY_MAC_ADDRESS",macSerial);
                    AppLog.INSTANCE.i("DeviceUtil", "获取的mac " + macSerial);
                    return macSerial;
                }
            }
        }
        // Reached when the chosen source gave null or the rejected constant; mMacAddress keeps any
        // earlier value.
        AppLog.INSTANCE.i("DeviceUtil", "没有获取到MAC");
        return "";
    }

    /**
     * 根据手机的分辨率将设备独立像素(dp值)转变为UI尺寸（像素值）
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = 0;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // On failure the dp value is truncated and used as pixels. Otherwise, for example, 16
            // dp at density 2.75 gives 44.0 + 0.5, cast to 44.
            return (int) dpValue;
        }
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取手机的 mac 地址
     */
    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wm =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }

        WifiInfo wi = null;
        try {
            // Any exception from getConnectionInfo is swallowed and handled like a missing
            // WifiInfo.
            wi = wm.getConnectionInfo();
        } catch (Exception ex) {
        }
        if (wi == null) {
            return null;
        }

        String mac = wi.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // A fixed English locale keeps the case mapping independent of the device's default
            // locale; an empty or null address is returned unchanged.
            return mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context 上下文管理器
     */
    public static int getScreenWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // Gives 0 when no WindowManager was available.
        return metrics.widthPixels;
    }

    /**
     * 从网络接口里面获取mac地址
     */
    private static String getMacFromNetworkInterfaces() {
        try {
            // Collections.list copies the enumeration into a list so its size can be logged and it
            // can be looped with for-each.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            AppLog.INSTANCE.i("DeviceUtil", "all:" + all.size());
            for (NetworkInterface nif : all) {
                // Uses only the interface named wlan0, in any case; the first match decides the
                // result, and with no match the method returns null.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 without a hardware address ends the search at once with null.
                if (macBytes == null) {
                    return null;
                }

                AppLog.INSTANCE.i("DeviceUtil", "macBytes:" + macBytes.length +"," + nif.getName());

                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte gives two upper-case hex digits and shows a negative byte
                    // unsigned, so -1 becomes FF; six bytes give six pairs, each followed by a
                    // colon.
                    macBuilder.append(String.format("%02X:", b));
                }

                if (macBuilder.length() > 0) {
                    // Drops the trailing colon, so "0A:1B:" becomes "0A:1B"; a zero-length address
                    // skips this and yields an empty string.
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                return macBuilder.toString();
            }
        } catch (Exception ex) {
            // Any failure while enumerating or reading interfaces is printed and yields null.
            ex.printStackTrace();
        }

        return null;
    }
}
