/*
 * Turns ConnectivityManager callbacks into NetworkChangeEvent posts on the default EventBus, each
 * delayed one second on the main thread. The connected flag is read from NetworkUtils.isConnected
 * when the callback fires, not when the event is posted. Every callback first clears all pending
 * messages on the handler, so a burst collapses to its last event: a loss followed by availability
 * within one second posts only the availability event. Nothing is posted until register() runs.
 */
package app.netmonitor2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import logging.Logger2
import com.ralbetec.android.util.NetworkUtils
import org.greenrobot.eventbus.EventBus
import net.obvara.NetworkChangeEvent

internal class NetworkStateMonitor(private val ctx: Context) {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        private val delayMillis = 1_000L

        override fun onAvailable(network: Network) {
            val connected=NetworkUtils.isConnected(ctx)
            // Clears every pending runnable on this handler, including a queued loss notice.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({
                notifyAvailable(connected)
            }, delayMillis)
        }

        override fun onLost(network: Network) {
            val connected=NetworkUtils.isConnected(ctx)
            mainHandler.removeCallbacksAndMessages(null)
            Logger2.withTag("3c").log("Network is not available:$connected")
            mainHandler.postDelayed({
                notifyLost(connected)
            }, delayMillis)
        }

        private fun notifyAvailable(connected: Boolean) {
            EventBus.getDefault().post(NetworkChangeEvent(connected))
        }

        private fun notifyLost(connected: Boolean) {
            EventBus.getDefault().post(NetworkChangeEvent(connected))
        }
    }

    fun register() {
        // Any exception from the service lookup or the registration is printed and swallowed, and
        // the callback stays unregistered.
        try {
            (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.run {
                // From API 24 the callback follows the system default network, and earlier
                // versions request any cellular or Wi-Fi network.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    registerDefaultNetworkCallback(networkCallback)
                } else {
                    registerNetworkCallback(NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
                        networkCallback)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
