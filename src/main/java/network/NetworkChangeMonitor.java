/*
 * Turns ConnectivityManager callbacks into integer network-state codes and posts each change
 * through BBNetWorkChange. The last posted code lives in the shared static NetworkState.sNetState,
 * so a repeated code is dropped. Validated Wi-Fi posts 1 and validated cellular posts 2. An
 * unvalidated or lost network is rechecked after a blocking half-second pause. The callback from
 * createNetworkCallback receives events only once it is registered with a ConnectivityManager.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.net.NetworkUtils2;
import app.netmonitor.NetworkState;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.networkchange.BBNetWorkChange;

public class NetworkChangeMonitor {


    /**
     * Blocks the calling thread, which is the callback thread when called from the callbacks. Both
     * branches below post 2 whenever isNetworkConnected is true. Otherwise they post 0 if no
     * network is connected at all, or the code from getNetworkType.
     */
    private void checkNetworkAfterDelay() {
        try {
            // 延时后再检查网络状态
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupt only shortens the wait; the state check still runs.
            e.printStackTrace();
        }

        if (!NetworkUtils2.isAnyNetworkConnected(AppContextHolder.getContext())) {
            // 设备的所有网络均不可用
            if (NetworkUtils2.isNetworkConnected(AppContextHolder.getContext())) {
                postNetworkState(2);
            } else {
                postNetworkState(0);
            }
        } else {
            if (NetworkUtils2.isNetworkConnected(AppContextHolder.getContext())) {
                postNetworkState(2);
            } else {
                postNetworkState(NetworkUtils2.getNetworkType(AppContextHolder.getContext()));
            }
        }
    }


    //更新网络状态
    public void postNetworkState(int networkType) {
        // Posting before storing gives receivers the old and new codes, for example 1 then 2 when
        // moving from Wi-Fi to cellular. A second onAvailable that yields the same code posts
        // nothing.
        if (NetworkState.sNetState == networkType) return;
        BBNetWorkChange.getInstance(AppContextHolder.getContext()).postNetState(NetworkState.sNetState, networkType);
        NetworkState.sNetState = networkType;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ConnectivityManager.NetworkCallback createNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                //网络连接广播
                super.onAvailable(network);
                postNetworkState(NetworkUtils2.getCurrentNetworkType());
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                //网络状态改变广播
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        postNetworkState(1);
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        postNetworkState(2);
                    } else {
                        //其他类型走网络类型判断
                        postNetworkState(NetworkUtils2.getCurrentNetworkType());
                    }
                } else {
                    //网络未验证，延时判断
                    checkNetworkAfterDelay();
                }
            }


            @Override
            public void onLost(Network network) {
                //断开连接广播
                super.onLost(network);
                //同onCapabilitiesChanged.else
                checkNetworkAfterDelay();
            }
        };
    }
}
