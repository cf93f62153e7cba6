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

import com.ralbetec.ccc.ui.device.AudioDetailActivity;
import com.ralbetec.ccc.ui.device.DeviceNavigationKt;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Binding a go-go card to an album: on a phone with NFC on, a signed-in user opens an online album (小熊很忙) and
 * taps "绑定卡片"; the bind dialog asks for the card, the user holds a DIY card to the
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

        // the online album page as the audio host's online tab opens one (AudioOnlineAreaItemHandler: no device given);
        // the mine tab's albums open the device-mapped page (audio module version 3), which has no card binding
        DeviceNavigationKt.startDetailOnline(home, "", 3001L, false);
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
