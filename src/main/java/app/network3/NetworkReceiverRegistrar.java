/*
 * Registers a NetworkChangedForDownload receiver for connectivity-change broadcasts on the
 * application context, at most once per process, guarded by a static flag.
 */
package app.network3;

import android.content.IntentFilter;

import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.receiver.NetworkChangedForDownload;

public class NetworkReceiverRegistrar {
    private static volatile boolean registered = false;

    public static void registerNetworkReceiver() {
        if (!registered) {
            // The flag is set before registering, so if registerReceiver fails it is not tried
            // again.
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            BaseApplication.getContext().registerReceiver(new NetworkChangedForDownload(), filter);
        }
    }
}
