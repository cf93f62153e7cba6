package com.ralbetec.ccc.nfc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.mqtt.manager.MqttManager;

import com.ralbetec.ccc.ui.ModelListActivity;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * NFC doll tag: on a phone with NFC, a signed-in user opens the device tab's 公仔 column (from then on NfcManager
 * listens for tags), then the device tab's add button (the device model list); a doll tag held to the phone reaches
 * that page as the system's foreground dispatch does (a new NDEF_DISCOVERED intent) and, for a doll the user's list
 * lacks, shows the bind dialog fetching the doll. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcDollTagJobTest {

    @Test
    public void dollTagOnDevicePageShowsBindDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        assertTrue(StartSteps.waitFor(20, () -> MqttManager.getInstance().isLoggedIn()));

        StartSteps.tap(home.findViewById(R.id.ll_home_device_tab));
        View columns = home.findViewById(R.id.listen_device_tab_layout);
        StartSteps.tap(textIn(columns, "公仔"));
        StartSteps.tap(textIn(columns, "设备"));
        StartSteps.tap(home.findViewById(R.id.v_add_device_placeholder));
        Activity models = StartSteps.runUntil(app, 20, activity -> activity instanceof ModelListActivity);

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(models, dollTag());
        assertTrue(StartSteps.waitFor(10, () -> stepShown().startsWith("正在获取公仔信息")));
        assertTrue(NfcManager.getInstance().isBusy());
    }

    /** A doll's tag: its id, and MIME records ip, role and uid (the id in hex). */
    private static Intent dollTag() {
        NdefMessage message = new NdefMessage(new NdefRecord[]{record("ip", "3"), record("role", "7"), record("uid", "04A12B3C")});
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA1, 0x2B, 0x3C})
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});
    }

    private static NdefRecord record(String type, String value) {
        return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, type.getBytes(StandardCharsets.US_ASCII), new byte[0],
                value.getBytes(StandardCharsets.US_ASCII));
    }

    /** The bind dialog's step text, "" while it is not shown. */
    private static String stepShown() {
        try {
            View step = StartSteps.shownView(R.id.nfc_dialog_bind_doll_tv_step_name);
            return step == null ? "" : ((TextView) step).getText().toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static View textIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = textIn(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
