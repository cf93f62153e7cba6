package app.device2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.AppUtils;

import core.SignatureProvider;

/**
 * What a request says about the app and the moment: the time, the channel, the product ID (the manifest's
 * "ProductID" meta-data) and the keys of the signature module. Without that module the keys are empty.
 */
public final class TimeUtils2 {

    public static final String META_PRODUCT_ID = "ProductID";
    public static final String SIGNATURE_MODULE = "signature";

    private static volatile String channelCode = "";

    private TimeUtils2() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    public static long getTime() {
        return now();
    }

    public static long getTimeMillis() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static String getTimestamp() {
        return String.valueOf(now());
    }

    public static void setChannelCode(String code) {
        channelCode = code == null ? "" : code;
    }

    public static String getPackageLabel() {
        return AppUtils.getAppName();
    }

    /** The manifest's "ProductID" meta-data, 0 when it has none. */
    public static int getProductId() {
        Context context = AppContextHolder.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(META_PRODUCT_ID);
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return 0;
        }
    }

    public static String getProductID() {
        return String.valueOf(getProductId());
    }

    /** The code of this device build: the manifest's "ProductID". */
    public static int getDeviceCode() {
        return getProductId();
    }

    /** The phone's model name. */
    public static String getDeviceName() {
        return android.os.Build.MODEL;
    }

    private static SignatureProvider signature() {
        Object module = AppContextHolder.getModule(SIGNATURE_MODULE);
        return module instanceof SignatureProvider ? (SignatureProvider) module : null;
    }

    public static String getSecretKey() {
        SignatureProvider provider = signature();
        return provider == null ? "" : provider.getSecretKey(AppContextHolder.getContext());
    }

    public static String getXXteaKey() {
        SignatureProvider provider = signature();
        return provider == null ? "" : provider.getXXTeaKey(AppContextHolder.getContext());
    }

    public static String getXxteaKey() {
        return getXXteaKey();
    }

    /** The key that request and response bodies are encrypted with. */
    public static String getEncryptParam() {
        return getXXteaKey();
    }
}
