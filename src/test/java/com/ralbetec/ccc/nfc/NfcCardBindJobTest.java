package com.ralbetec.ccc.nfc;

import static com.ralbetec.ccc.nfc.NfcDollTagJobTest.record;
import static com.ralbetec.ccc.nfc.NfcDollTagJobTest.shownText;
import static com.ralbetec.ccc.nfc.NfcDollTagJobTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import app.mqtt.manager.MqttManager;
import app.route4.RouteNavigator;

import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.ccc.ui.device.AudioDetailActivity;
import com.ralbetec.ccc.ui.device.AudioHostActivity;
import com.ralbetec.ccc.ui.mqtt.MqttConnector;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Binding a go-go card to an album: on a phone with NFC on, a signed-in user with a bound speaker opens an online album
 * of its "我的歌单" (小熊很忙) and taps "绑定卡片"; the bind dialog asks for the card, the user holds a DIY card to the
 * phone (a new NDEF_DISCOVERED intent), the NFC service binds it to the album and the dialog shows the success. Runs
 * after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcCardBindJobTest {

    @Test
    public void heldCardIsBoundToTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        assertTrue(StartSteps.waitFor(20, () -> MqttManager.getInstance().isLoggedIn()));

        RouteNavigator.openMinePlaylist("S1A7C2E905");
        Activity host = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioHostActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(host, "小熊很忙") != null
                && DeviceInfoCache.findById("S1A7C2E905") != null && DeviceInfoCache.findById("S1A7C2E905").isOnline() && MqttConnector.Companion.getInstance().isDeviceConnected("S1A7C2E905")));
        StartSteps.tapText(host, "小熊很忙");
        Activity detail = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioDetailActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(detail, "绑定卡片") != null));

        StartSteps.tapText(detail, "绑定卡片");
        assertTrue(StartSteps.waitFor(10, () -> shownText(R.id.nfc_dialog_bind_doll_tv_step_desc).startsWith("请将GoGo卡靠近")));

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(detail, tag("04C3D2E1",
                record("uid", "04C3D2E1".getBytes(StandardCharsets.US_ASCII)), record("type", new byte[]{2})));
        assertTrue(StartSteps.waitFor(15, () -> "绑定成功".equals(shownText(R.id.nfc_dialog_bind_doll_tv_step_name))));
        assertEquals("GoGo卡绑定成功", shownText(R.id.nfc_dialog_bind_doll_tv_step_desc));
    }
}
