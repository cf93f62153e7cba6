/*
 * Reports connectivity through ConnectivityManager. getNetworkType maps the active network to 0
 * (none or other), 1 (Wi-Fi) or 2 (mobile), and getCurrentNetworkType applies that to the
 * application context. The two connected checks read the service from AppContextHolder's
 * application context. Only the active network decides the type, while isAnyNetworkConnected looks
 * at every network the manager lists.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralbetec.android.base.AppContextHolder;

public class NetworkUtils2 {
    /**
     * Return the type of network.
     *
     * @return 0: 无网络或其他类型，1: WiFi，2: 移动网络
     */
    public static int getNetworkType(Context context) {
        // A null context and a missing active network both give 0.
        if (context == null) return 0;
        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) return 0;
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Whatever the subtype, such as LTE, EDGE or CDMA, the mobile branch ends by returning
            // 2.
            int networkType = info.getSubtype();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 漫游状态的查询结果不影响返回值，移动网络统一返回 2
            if ((networkType != TelephonyManager.NETWORK_TYPE_LTE || tm.isNetworkRoaming())
                    && networkType != TelephonyManager.NETWORK_TYPE_UMTS
                    && networkType != TelephonyManager.NETWORK_TYPE_HSDPA
                    && (networkType != TelephonyManager.NETWORK_TYPE_EVDO_0 || tm.isNetworkRoaming())
                    && networkType != TelephonyManager.NETWORK_TYPE_GPRS
                    && networkType != TelephonyManager.NETWORK_TYPE_EDGE
                    && networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
                tm.isNetworkRoaming();
            }
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 是否连接指定的通道
     * Return whether the mobile network is connected.
     *
     * @return {@code true}: connected<br>{@code false}: disconnected
     */
    public static boolean isNetworkConnected(Context context) {
        // Reads the service through AppContextHolder and checks only the mobile network, so a
        // Wi-Fi-only connection gives false.
        ConnectivityManager connectivity = (ConnectivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }

    /**
     * 是否连接任意通道
     */
    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns on the first connected entry; a null or empty array gives false.
            NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    public static int getCurrentNetworkType() {
        int resultNetworkType;
        int netWorkType = getNetworkType(AppContextHolder.getAppContext());
        // Passes 1 and 2 through and turns any other value into 0, using the same codes as
        // getNetworkType.
        switch (netWorkType) {
            case 1:
                resultNetworkType = 1;
                break;
            case 2:
                resultNetworkType = 2;
                break;
            default:
                resultNetworkType = 0;
                break;
        }
        return resultNetworkType;
    }
}
