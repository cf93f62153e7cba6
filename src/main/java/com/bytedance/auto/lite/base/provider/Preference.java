/*
 * Content provider that exposes two stored settings to other processes: whether GPS is enabled,
 * and a "net free" flag with its domain. The values live in the SettingsManager key-value store,
 * and the static methods read and write that store directly. query turns a matched URI into a
 * one-row MatrixCursor with booleans as 1 or 0. update writes only the GPS flag. The other
 * operations do nothing.
 */
package com.bytedance.auto.lite.base.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bytedance.auto.lite.base.settings.SettingsManager;
import com.bytedance.auto.lite.base.util.LogUtils;

public class Preference extends ContentProvider {

    private static final String AUTHORITY = "com.bytedance.auto.lite.preference";
    private static final String KEY_GPS = "key_gps";
    private static final String TAG = "Preference";

    private static final String PATH_GPS = "gps";
    private static final String PATH_NET_FREE = "netfree";

    private static final String KEY_NET_FREE = "key_net_free";
    private static final String KEY_NET_FREE_DOMAIN = "key_net_free_domain";

    /**
     * Match codes: 0 for the "gps" path and 1 for the "netfree" path. Any other URI gives
     * NO_MATCH.
     */
    private static final UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, PATH_GPS, 0);
        URI_MATCHER.addURI(AUTHORITY, PATH_NET_FREE, 1);
    }

    public static void enableGps(boolean enabled) {
        LogUtils.d(TAG, "change gps enabled to " + enabled);
        SettingsManager.INSTANCE
                .getKeyValueStore()
                .storeValue(KEY_GPS, enabled);
    }

    private static String getNetFreeDomain() {
        String netFreeDomain = SettingsManager.INSTANCE
                .getKeyValueStore()
                .getValueWithDefault(KEY_NET_FREE_DOMAIN, "");
        LogUtils.d(TAG, "Net free domain: " + netFreeDomain);
        return netFreeDomain;
    }

    /**
     * Returns true when the key was never stored.
     */
    public static boolean isGpsEnabled() {
        Boolean gpsEnabled = SettingsManager.INSTANCE
                .getKeyValueStore()
                .getValueWithDefault(KEY_GPS, true);
        LogUtils.d(TAG, "Is gps enabled: " + gpsEnabled);
        return gpsEnabled;
    }

    /**
     * Returns false when the key was never stored. The domain in getNetFreeDomain falls back to an
     * empty string.
     */
    private static boolean isNetFree() {
        Boolean netFree = SettingsManager.INSTANCE
                .getKeyValueStore()
                .getValueWithDefault(KEY_NET_FREE, false);
        LogUtils.d(TAG, "Is net free: " + netFree);
        return netFree;
    }

    /**
     * The flag and the domain are written separately, so a reader between the two writes can see
     * the new flag with the old domain.
     */
    public static void updateNetFreeInfo(boolean netFree, String netFreeDomain) {
        LogUtils.d(TAG, "updateNetFreeInfo:\n" +
                "netFree: " + netFree + "\n" +
                "netFreeDomain" + netFreeDomain);
        SettingsManager.INSTANCE
                .getKeyValueStore()
                .storeValue(KEY_NET_FREE, netFree);
        SettingsManager.INSTANCE
                .getKeyValueStore()
                .storeValue(KEY_NET_FREE_DOMAIN, netFreeDomain);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = null;
        if (URI_MATCHER.match(uri) == 0) {
            int isEnable = isGpsEnabled() ? 1 : 0;
            cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{isEnable});
        } else if (URI_MATCHER.match(uri) == 1) {
            int isNetFree = isNetFree() ? 1 : 0;
            String netFreeDomain = getNetFreeDomain();
            cursor = new MatrixCursor(new String[]{"result", "domain"});
            cursor.addRow(new Object[]{isNetFree, netFreeDomain});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) == 0) {
            if (null != values) {
                Boolean enabled = values.getAsBoolean("enable");
                if (null != enabled) {
                    enableGps(enabled);
                }
            }
        }
        return 0;
    }

}
