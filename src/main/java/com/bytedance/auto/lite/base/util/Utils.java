/*
 * Static helpers that report device and network details, cache screen dimensions, build request
 * nonces and compute SHA-1 request signatures. Screen width, height and the "width*height" string
 * are read from the default display on first request. They are kept in static fields, filled under
 * a lock on Utils.class, and computeScreenSize fills both dimensions at once. getSignature sorts a
 * token, nonce, timestamp and extra string, joins them and hashes them with sha1 into lowercase
 * hex.
 */
package com.bytedance.auto.lite.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.stream.Collectors;

public class Utils {

    /**
     * A value of 0 means not yet computed, and the getters use 0 as the cue to query the display.
     */
    private static int screenHeight;

    private static int screenWidth;

    /**
     * Cached "width*height" text; null or empty means it has not been built yet.
     */
    private static String displaySolution;

    /**
     * Starts at -1 and is overwritten by setScreenMode.
     */
    private static int screenMode = -1;

    /**
     * Shared random source for getNonce.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    private static void computeScreenSize() {
        WindowManager wm = (WindowManager) AndroidUtils.getAppContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Without a window service the sizes stay 0, so getDeviceResolution would still cache
        // "0*0".
        if (wm == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceIP() {
        return "192.168.0.1";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceOS() {
        return "android";
    }

    public static String getDeviceResolution() {
        // Fast unlocked read, then a recheck inside the lock so only one thread builds the string.
        // A 1920 by 720 display gives "1920*720".
        if (!TextUtils.isEmpty(displaySolution)) {
            return displaySolution;
        }
        synchronized (Utils.class) {
            if (TextUtils.isEmpty(displaySolution)) {
                computeScreenSize();
                displaySolution = screenWidth + "*" + screenHeight;
            }
        }
        return displaySolution;
    }

    public static String getDeviceType() {
        return "2";
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkType() {
        String netWorkTypeName = "unknow";
        ConnectivityManager conMan = (ConnectivityManager) AndroidUtils
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return netWorkTypeName;
        }
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        // Only an active, available network yields a name, lowercased (WIFI becomes "wifi");
        // otherwise the "unknow" fallback is returned.
        if (networkInfo != null && networkInfo.isAvailable()) {
            String type = networkInfo.getTypeName();
            if (type != null) {
                netWorkTypeName = type.toLowerCase();
            }
        }
        return netWorkTypeName;
    }

    public static long getNonce() {
        // nextInt gives 0 to 999,999. "%6d" left-pads that number with spaces to six characters
        // and a literal 0 is appended, then trim removes the padding. The result is the number
        // times 10: for example, 4521 becomes "  45210" and then 45210, so values run from 0 to
        // 9,999,990.
        String s = String.format("%6d0", NONCE_RANDOM.nextInt(1000000)).trim();
        return Long.parseLong(s);
    }

    public static int getScreenHeight() {
        if (screenHeight != 0) {
            return screenHeight;
        }
        synchronized (Utils.class) {
            // Rechecked under the lock because another thread may have filled the size after the
            // unlocked read.
            if (screenHeight == 0) {
                computeScreenSize();
            }
        }
        return screenHeight;
    }

    public static int getScreenMode() {
        return 1;
    }

    public static int getScreenWidth() {
        if (screenWidth != 0) {
            return screenWidth;
        }
        synchronized (Utils.class) {
            if (screenWidth == 0) {
                computeScreenSize();
            }
        }
        return screenWidth;

    }

    public static long getTimestamp() {
        // Whole seconds since the epoch, truncated.
        return System.currentTimeMillis() / 1000;
    }

    public static void setScreenMode(int newScreenMode) {
        // The in-memory value is set first, and apply() writes the preference asynchronously.
        screenMode = newScreenMode;
        SharedPreferences sharedPref = AndroidUtils.getAppContext()
                .getSharedPreferences("device_screen", Context.MODE_PRIVATE);
        sharedPref.edit().putInt("mode", newScreenMode).apply();
    }

    public static String sha1(String s) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // If the algorithm is unavailable, the stack trace is printed and an empty string is
            // returned; s.getBytes uses the platform default charset.
            MessageDigest mDigest = MessageDigest.getInstance("SHA1");
            byte[] result = mDigest.digest(s.getBytes());

            for (byte mResult : result) {
                // Masking with 0xff removes sign extension, and adding 0x100 forces three hex
                // digits, of which substring(1) keeps the last two. For example, 0x0a becomes
                // "10a" and then "0a", and the byte -1 becomes 255, then "1ff", then "ff".
                stringBuilder.append(Integer.toString((mResult & 0xff) + 0x100, 16)
                        .substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static String getSignature(String token, long nonce, long timestamp) {
        // The empty extra adds nothing to the joined text but still takes part in the sort.
        return getSignature(token, nonce, timestamp, "");
    }

    public static String getSignature(String token, long nonce, long timestamp, String extra) {
        ArrayList list = new ArrayList(4);

        list.add(token);
        list.add(String.valueOf(nonce));
        list.add(String.valueOf(timestamp));
        list.add(extra);

        // Sorting the strings makes the result independent of argument order. For example, token
        // "b", nonce 10, timestamp 9 and extra "" sort to "", "10", "9", "b" and join to "109b"
        // before hashing. A null token or extra makes the sort throw.
        Collections.sort(list);
        String result = (String) list.stream().collect(Collectors.joining());
        String signature = sha1(result);

        return signature;
    }

}
