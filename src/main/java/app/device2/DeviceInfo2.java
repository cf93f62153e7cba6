/*
 * Gathers device, screen, network and app details as strings. Simple values are read once and kept
 * in static fields for the life of the process. The hardware identifiers (Android ID, IMEI, MAC,
 * serial) are reloaded from KeyValueStore on each call and re-read from the system only when their
 * timestamp key is more than ten minutes old. Those re-reads go through DeviceIdHooks, which keeps
 * its own copies under the same store keys, so a refresh often returns the cached value. Missing
 * permissions, newer Android versions and read failures give empty strings, or for MAC the fixed
 * value 02:00:00:00:00:00.
 */
package app.device2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralbetec.android.util.NetworkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import common.KeyValueStore;
import com.ralbetec.jalnoren.core.service.util.ChannelUtils;
import com.ralbetec.android.base.AppContextHolder;

/**
 * 设备信息工具
 */
public class DeviceInfo2 {

    /**
     * The four identifier fields are overwritten from the store on every getter call. They hold
     * the last value returned and don't save any work.
     */
    private static String macAddress = "";
    private static String imei = "";
    private static String androidId = "";
    private static String serialNumber = "";
    private static String deviceModel;
    /**
     * 设备类型
     */
    private static String screenCategory;
    private static String osVersion;
    private static String channel;
    /**
     * 设备code
     */
    private static String deviceCode;
    /**
     * 设备名称
     */
    private static String deviceName;

    private static String packageName;
    private static String bluetoothName;
    private static int[] screenSize;

    /**
     * Reads a hidden system property by reflection, calling the static get with the class as
     * receiver. Any failure, including a missing class, gives "".
     */
    private static String getSystemProperty(String propName) {
        String line;
        try {
            final Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            final Method get = SystemProperties.getMethod("get", String.class, String.class);
            line = (String) get.invoke(SystemProperties, propName, "");
        } catch (Exception ex) {
            line = "";
        }
        return line;
    }

    /**
     * 获得设备码
     */
    public static String getDeviceCode() {
        // Lazy values are kept only once non-empty, so an empty result is asked for again on the
        // next call; the other lazily filled fields work the same way.
        if (TextUtils.isEmpty(deviceCode)) {
            deviceCode = String.valueOf(TimeUtils2.getDeviceCode());
        }
        return deviceCode;
    }

    /**
     * 获得设备名
     */
    public static String getDeviceName() {
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = TimeUtils2.getDeviceName();
        }
        return deviceName;
    }

    // 处理是否是多屏异显模式(纯平板测试)
    public static boolean isMultiWindow() {
        // Detection rests only on these substrings appearing in the Configuration's text form.
        String configStr = AppContextHolder.getContext().getResources().getConfiguration().toString();
        return configStr.contains("hwMultiwindow-magic")
                || configStr.contains("-magic-windows")
                || configStr.contains("multi-landscape");
    }


    /**
     * Computes the screen diagonal in inches and compares it with 7.5. For example, 1600 by 2560
     * pixels at 320 dpi gives 5 and 8 inches, sqrt(25 + 64) ≈ 9.43, so it counts as a tablet.
     */
    public static boolean isTablet() {
        double pow;
        double pow2;
        WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        // From API 30 on, the current window's bounds and densityDpi are used, so a split-screen
        // window measures smaller. Older versions measure the whole display with xdpi and ydpi.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (null == wm.getCurrentWindowMetrics()) {
                return false;
            }

            Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            if (bounds == null) {
                return false;
            }

            Configuration config = AppContextHolder.getContext().getResources().getConfiguration();
            pow = Math.pow((double) bounds.width() / config.densityDpi, 2.0);
            pow2 = Math.pow((double) bounds.height() / config.densityDpi, 2.0);
        } else {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Dividing an int by a float gives float division, so fractions of an inch are kept.
            pow = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0);
            pow2 = Math.pow(metrics.heightPixels / metrics.ydpi, 2.0);
        }
        return Math.sqrt(pow + pow2) >= 7.5;
    }

    /**
     * 判断缓存是否失效（10分钟到期）
     */
    private static boolean isFetchExpired(String spKey) {
        // A missing timestamp defaults to -1, so the first call after install always counts as
        // expired.
        long lastFetchTime = KeyValueStore.getDefault()
                .getLong(spKey, -1L);
        // 10 * 60 * 1000 = 600,000 ms; exactly ten minutes is not yet expired.
        return System.currentTimeMillis() - lastFetchTime > 10 * 60 * 1000L;
    }

    /**
     * 获取Android ID(有缓存时间限制)
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getAndroidId(Context context) {
        androidId = KeyValueStore.getDefault().getString("sp_key_head_android_id", "");
        if (isFetchExpired("sp_key_last_fetch_androidid_head_time")) {
            // The hook answers from its in-memory copy first, so within one process a refresh
            // usually returns the same value, while the timestamp is reset either way.
            androidId = readAndroidId(context);
            markFetchTime("sp_key_last_fetch_androidid_head_time");
            KeyValueStore.getDefault()
                    .putString("sp_key_head_android_id", androidId);
        }
        return androidId;
    }

    /**
     * 读取Android ID
     */
    @SuppressLint("HardwareIds")
    private static String readAndroidId(Context context) {
        String androidId = "";
        try {
            String id = DeviceIdHooks.hookGetString(AppContextHolder.getContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
            // Empty or null results leave "", so callers never get null.
            if (!TextUtils.isEmpty(id)) {
                androidId = id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MANUFACTURER.concat(" ").concat(Build.MODEL);
        }
        return deviceModel;
    }

    public static String getBluetoothName() {
        // From Android 12 (S) on, "" is returned without reading the setting; older versions use
        // the hook's pass-through path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (TextUtils.isEmpty(bluetoothName)) {
                bluetoothName = DeviceIdHooks.hookGetString(AppContextHolder.getContext()
                        .getContentResolver(), "bluetooth_name");


            }
            return bluetoothName;
        } else {
            return "";
        }
    }

    /**
     * 判断是平板或手机
     */
    public static String getScreenCategory() {
        // "1" means phone and "2" tablet. Tablet needs both a layout size of LARGE or more and a
        // diagonal of at least 7.5 inches, and multi-window mode forces "2". The value is never
        // empty once set, so it is fixed for the process.
        if (TextUtils.isEmpty(screenCategory)) {
            // 手机的数值为1，平板的为2
            if ((AppContextHolder.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                if (isTablet()) {
                    screenCategory = "2";
                } else {
                    screenCategory = "1";
                }
            } else {
                screenCategory = "1";
            }

            //多屏异显模式视为平板
            if (isMultiWindow()) {
                screenCategory = "2";
            }
        }

        return screenCategory;
    }

    /**
     * 获取IMEI(Android Q以上版本无法获取)。对于双卡机同时插入两张手机卡时，统一取小的那个。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public synchronized static String getImei() {
        imei = KeyValueStore.getDefault().getString("sp_key_head_imei", "");
        // needImeiRefresh looks at the imei just loaded, so on pre-Q devices with the permission
        // an empty stored value forces a read on every call, whatever the ten-minute window says.
        if (isFetchExpired("sp_key_last_fetch_iemi_head_time")
                || needImeiRefresh()) {
            imei = fetchImei();
            markFetchTime("sp_key_last_fetch_iemi_head_time");
            KeyValueStore.getDefault().putString("sp_key_head_imei", imei);
        }
        return imei;
    }

    /**
     * 从手机中获取IMEI(Android Q以上版本无法获取)
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String fetchImei() {
        //判断是否有此权限
        if (AppContextHolder.getContext()
                .checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Always asks for IMEI rather than MEID; queryImei repeats the permission check.
        return queryImei(true);
    }

    /**
     * 查询IMEI/MEID
     * isImei：是否获取IMEI号，否则获取MEID号
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String queryImei(boolean isImei) {
        //判断android版本
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        //判断是否有此权限
        if (AppContextHolder.getContext()
                .checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String id0;
        String id1;
        int sdkVer = Build.VERSION.SDK_INT;
        TelephonyManager mgr = getTelephonyManager();
        // On O to P both slots go through the hook, which keeps one value for all slots. id1
        // therefore equals id0 or is empty, and pickSmaller in effect returns the first slot's
        // result.
        if (sdkVer >= Build.VERSION_CODES.O) {
            if (isImei) {
                id0 = DeviceIdHooks.hookGetImei(mgr, 0);
                id1 = DeviceIdHooks.hookGetImei(mgr, 1);
            } else {
                id0 = mgr.getMeid(0);
                id1 = mgr.getMeid(1);
            }

            return pickSmaller(id0, id1);
        }
        // 从系统属性读取，双卡时以逗号分隔
        String propName = isImei ? "ril.gsm.imei" : "ril.cdma.meid";
        String prop = getSystemProperty(propName);
        if (!TextUtils.isEmpty(prop)) {
            String[] idStrArray = prop.split(",");
            if (idStrArray.length == 2) {
                return pickSmaller(idStrArray[0], idStrArray[1]);
            } else {
                return idStrArray[0];
            }

        }

        String id00 = DeviceIdHooks.hookGetDeviceId(mgr);
        String id01;
        try {
            Class cls = mgr.getClass();
            Method method = cls.getMethod("getDeviceId", int.class);
            // The reflective getDeviceId(int) gets 1 for IMEI and 2 for MEID; if it is missing or
            // fails, id01 becomes "".
            int slotId = isImei ? 1 : 2;
            id01 = (String) method.invoke(mgr, slotId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            id01 = "";
            e.printStackTrace();
        }

        // IMEI candidates shorter than 15 characters are dropped, for example a 14-character
        // value. For MEID only values exactly 14 characters long are dropped.
        if (isImei) {
            if (id00 != null && id00.length() < 15) {
                id00 = "";
            }
            if (id01 != null && id01.length() < 15) {
                id01 = "";
            }
        } else {
            if (id00 != null && id00.length() == 14) {
                id00 = "";
            }
            if (id01 != null && id01.length() == 14) {
                id01 = "";
            }
        }

        return pickSmaller(id00, id01);
    }

    /**
     * 获得渠道号
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelUtils.getChannel();
        }
        return channel;
    }

    /**
     * 获取Mac地址(有缓存时间限制)
     */
    public synchronized static String getMacAddress() {
        macAddress = KeyValueStore.getDefault().getString("sp_key_head_mac", "");
        if (isFetchExpired("sp_key_last_fetch_mac_head_time")) {
            macAddress = fetchMacAddress();
            markFetchTime("sp_key_last_fetch_mac_head_time");
            // The fallback 02:00:00:00:00:00 is stored like any other result.
            KeyValueStore.getDefault().putString("sp_key_head_mac", macAddress);
        }
        return macAddress;
    }

    /**
     * 从wlan0网卡获取mac地址
     */
    private static String readWlanMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only an interface named wlan0 (any case) is considered, and the first one with a
                // non-empty address wins.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = DeviceIdHooks.hookGetHardwareAddress(nif);
                if (macBytes == null || macBytes.length <= 0) {
                    continue;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02x on a byte prints its unsigned value as two lowercase hex digits, for
                    // example -1 gives "ff" and 10 gives "0a". The trailing colon is removed
                    // below.
                    res1.append(String.format("%02x:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returned when no wlan0 address was found or enumeration failed; fetchMacAddress treats
        // this value as a failure.
        return "02:00:00:00:00:00";
    }

    /**
     * 从WifiInfo获取mac地址
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String readWifiMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = (wifi.getConnectionInfo());
                if (info != null) {
                    return DeviceIdHooks.hookGetMacAddress(info);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取Mac地址
     */
    @SuppressLint({"HardwareIds"})
    private static String fetchMacAddress() {
        // Without ACCESS_WIFI_STATE neither source is tried. Otherwise WifiInfo is asked first,
        // then the wlan0 interface.
        if (AppContextHolder.getContext().checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            String address = readWifiMac(AppContextHolder.getContext());
            if (address != null && !"02:00:00:00:00:00".equals(address)) {
                return address;
            }

            address = readWlanMac();

            if (address != null && !"02:00:00:00:00:00".equals(address)) {
                return address;
            }
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Compares as strings, not numbers, so "99" versus "100" gives "100" because '1' sorts before
     * '9'. A single non-empty value is returned as is, and both empty or null give "".
     */
    private static String pickSmaller(String id0, String id1) {

        boolean isId0Empty = TextUtils.isEmpty(id0);
        boolean isId1Empty = TextUtils.isEmpty(id1);

        if (isId0Empty && isId1Empty) {
            return "";
        }

        if (!isId0Empty && !isId1Empty) {
            // On a tie id0 is returned.
            return id0.compareTo(id1) <= 0 ? id0 : id1;
        }

        return !isId0Empty ? id0 : id1;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext());
        // The default "6" covers NETWORK_ETHER and any type not listed, so the two give the same
        // code.
        String type = "6";
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            type = "0";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            type = "1";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            type = "2";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            type = "3";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            type = "4";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_5G) {
            type = "5";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_ETHER) {
            type = "6";
        }
        return type;
    }

    /**
     * 获得操作系统版本
     */
    public static String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * 获取应用包名
     */
    public static String getPackageName2() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = AppContextHolder.getContext().getPackageName();
        }
        return packageName;
    }

    /**
     * Kept in its own "uid" store: a random UUID without dashes, 32 hex characters, made once and
     * then reused.
     */
    public static String getUuid() {
        KeyValueStore store = KeyValueStore.getStore("uid");
        String key = "uuid";
        String value = store.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString().replaceAll("-", "");
            KeyValueStore.getStore("uid")
                    .putString(key, value);
        }
        return value;
    }

    public static int[] getScreenSize() {
        // Filled on first call and not refreshed, so a later rotation or size change doesn't show
        // here.
        if (screenSize == null) {
            screenSize = new int[2];

            DisplayMetrics dm = AppContextHolder.getContext().getResources().getDisplayMetrics();
            screenSize[0] = dm.widthPixels;
            screenSize[1] = dm.heightPixels;
        }

        return screenSize;
    }

    public static int getScreenHeight() {
        return getScreenSize()[1];
    }

    public static int getScreenWidth() {
        return getScreenSize()[0];
    }

    /**
     * 获取设备的序列号(Android Q以上版本无法获取)
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getSerialNumber() {
        serialNumber = KeyValueStore.getDefault().getString("sp_key_head_serial", "");
        if (isFetchExpired("sp_key_last_fetch_serial_head_time")) {
            serialNumber = readSerialNumber();
            markFetchTime("sp_key_last_fetch_serial_head_time");
            KeyValueStore.getDefault().putString("sp_key_head_serial", serialNumber);
        }
        return serialNumber;
    }

    /**
     * 从手机中获取设备的序列号(Android Q以上版本无法获取)
     */
    @SuppressLint("MissingPermission")
    private static String readSerialNumber() {
        String serialNumber = "";
        int sdkVer = Build.VERSION.SDK_INT;
        boolean hasPermission = AppContextHolder.getContext()
                .checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
        // Without READ_PHONE_STATE the result is "" on every Android version.
        if (hasPermission) {
            // Android Q及以上无法读取，直接返回空
            if (sdkVer >= Build.VERSION_CODES.Q) {
                return "";
            }
            // O to P (API 26 to 28) go through the serial hook, whose exceptions map to "". Below
            // O the static Build.SERIAL is used.
            if (sdkVer >= Build.VERSION_CODES.O) {
                try {
                    serialNumber = DeviceIdHooks.hookGetSerial();
                } catch (Exception e) {
                    serialNumber = "";
                }
            } else {
                serialNumber = Build.SERIAL;
            }
        }
        return serialNumber;
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) AppContextHolder.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 判断是否需要刷新IMEI(满足需要IMEI但无法获取的情况：Android Q以下版本，有权限但无缓存)
     */
    private static boolean needImeiRefresh() {
        // True only below Q, with the permission granted and the imei field empty; on Q and above
        // it never forces a read.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && AppContextHolder.getContext()
                .checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED &&
                TextUtils.isEmpty(imei);
    }

    /**
     * Stamps the key with the current time in milliseconds, which isFetchExpired compares against.
     */
    public static void markFetchTime(String fetchTimeKey) {
        KeyValueStore.getDefault()
                .putLong(fetchTimeKey, System.currentTimeMillis());
    }


}
