package com.ralbetec.jalnoren.android.sharjah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.google.gson.JsonParser;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.sharjah.report.ReportDataManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The analytics upload after the start: what the app recorded of the user's way (the analytics SDK's queue)
 * is sent by the upload Worker to the analytics host (the stand-in on this machine) once the phone goes from
 * mobile data onto Wi-Fi, encrypted with the SDK's key, and leaves the queue; once the queue holds its limit, each
 * batch is sent once.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadJobTest {

    @Test
    public void recordedEventsAreUploadedByTheWorkerWhenWifiComesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        // the system's last connectivity broadcast, which a receiver is handed when it registers
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);
        List<String> recorded = ReportDataManager.getInstance().getRecords(100).stream()
                .map(record -> JsonParser.parseString(record.data).getAsJsonObject().get("eventCode").getAsString())
                .collect(Collectors.toList());
        assertFalse(recorded.isEmpty());

        // Wi-Fi connects, mobile data goes off, and the system tells the app's receivers
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(connectivity);
        for (Network network : connectivity.getAllNetworks()) {
            boolean wifi = connectivity.getNetworkInfo(network).getType() == ConnectivityManager.TYPE_WIFI;
            NetworkInfo info = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                    wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadow.addNetwork(network, info);
            if (wifi) {
                shadow.setActiveNetworkInfo(info);
            }
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(Taps.waitFor(30, () -> events().size() >= recorded.size()));
        assertEquals(recorded, events());
        assertEquals(0, ReportDataManager.getInstance().getRecordCount());

        // a burst of the app's events (as a page of exposures records them) past the queue's limit (20): each record
        // past it asks for an upload, and the host receives each batch once
        int wifiUploads = uploads().size();
        for (int area = 0; area < 25; area++) {
            SharjahAssistHelper.eventPot("页面-区域曝光", Map.of("areaIndex", String.valueOf(area)));
        }
        assertTrue(Taps.waitFor(30, () -> ReportDataManager.getInstance().getRecordCount() < 20));
        Thread.sleep(3000);
        List<String> uploads = uploads();
        assertTrue(uploads.size() > wifiUploads);
        assertEquals(uploads.size(), new HashSet<>(uploads).size());
    }

    /** The bodies of the uploads of recorded behaviours that the analytics host received. */
    private static List<String> uploads() {
        return StartSteps.analyticsServer.received().stream().filter(request -> request.path.endsWith("/ActionData/EventData"))
                .map(request -> request.body).collect(Collectors.toList());
    }

    /** The event codes that the analytics host received in the uploads of recorded behaviours, in order. */
    private static List<String> events() {
        return StartSteps.uploadedRecords().stream().map(record -> record.get("eventCode").getAsString())
                .collect(Collectors.toList());
    }
}
