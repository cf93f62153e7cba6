/*
 * Checks NetworkUtils' category codes and connection checks against an active network set on
 * Robolectric's ConnectivityManager shadow. The helper builds a NetworkInfo with the given type
 * and subtype, connected or disconnected, and makes it the active network, replacing the one from
 * the previous call.
 */
package com.ralbetec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void activeNetwork(int type, int subtype, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed state and the plain state are set to match, and the fourth argument marks
        // the network as available in both cases, so only the connected state differs between
        // calls.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, subtype, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void categoryCodesTellNoneWifiAndMobileGenerationsApart() {
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        // An LTE mobile network gives category "4", while EDGE below gives "2".
        assertEquals("4", NetworkUtils.getNetworkCategory(context));
        assertTrue(NetworkUtils.isMobileNetwork(context));

        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
        assertEquals("2", NetworkUtils.getNetworkCategory(context));

        activeNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
        // Wi-Fi gives "1" and does not count as mobile.
        assertEquals("1", NetworkUtils.getNetworkCategory(context));
        assertFalse(NetworkUtils.isMobileNetwork(context));

        activeNetwork(ConnectivityManager.TYPE_WIFI, 0, false);
        // A disconnected network gives "0" even though its type is still Wi-Fi.
        assertEquals("0", NetworkUtils.getNetworkCategory(context));
        assertFalse(NetworkUtils.isConnected(context));
    }
}
