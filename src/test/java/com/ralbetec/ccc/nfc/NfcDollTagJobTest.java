package com.ralbetec.ccc.nfc;

import static org.junit.Assert.assertEquals;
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
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * NFC doll tag: on a phone with NFC, a signed-in user opens the device tab's 公仔 column (from then on NfcManager
 * listens for tags), then the device tab's add button (the device model list); a doll tag held to the phone reaches
 * that page as the system's foreground dispatch does (a new NDEF_DISCOVERED intent) and, for a doll the user's list
 * lacks, shows the bind dialog fetching the doll, then the doll's guide, which binds the doll and opens its play list.
 * Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcDollTagJobTest {

    @Test
    public void dollTagOnDevicePageShowsBindDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity models = devicePageListening(app);

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(models, dollTag("3", "7", "04A12B3C"));
        assertTrue(StartSteps.waitFor(10, () -> shownText(R.id.nfc_dialog_bind_doll_tv_step_name).startsWith("正在获取公仔信息")));
        assertTrue(NfcManager.getInstance().isBusy());

        // the device server knows the doll (兔兔), which the user has not bound: the bind dialog gives way to the doll's
        // guide, which binds it, then opens its play list (the page of its album)
        assertTrue(StartSteps.waitFor(15, () -> "正在绑定公仔".equals(shownText(R.id.listen_dialog_doll_guide_tv_action))));
        assertEquals("我是兔兔", shownText(R.id.listen_dialog_doll_guide_tv_doll_name));
        assertTrue(StartSteps.waitFor(10, () -> "绑定成功".equals(shownText(R.id.listen_dialog_doll_guide_tv_action))));
        assertTrue(StartSteps.waitFor(10, () -> "正在打开播单".equals(shownText(R.id.listen_dialog_doll_guide_tv_action))));
        Activity album = StartSteps.runUntil(app, 20, activity -> activity instanceof AlbumDetailHybridActivity);
        assertEquals(1003L, album.getIntent().getLongExtra("albumID", 0));
        assertEquals("", shownText(R.id.listen_dialog_doll_guide_tv_action));
    }

    /**
     * On a phone with NFC, a signed-in user opens the device tab's 公仔 column (from then on NfcManager listens for
     * tags), then the device tab's add button: the device model list, which takes NFC tags, is returned.
     */
    static Activity devicePageListening(Application app) throws Exception {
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
        return StartSteps.runUntil(app, 20, activity -> activity instanceof ModelListActivity);
    }

    /** A doll's tag: its id (the uid in hex), and MIME records ip, role and uid. */
    static Intent dollTag(String ip, String role, String uid) {
        return tag(uid, record("ip", ip.getBytes(StandardCharsets.US_ASCII)), record("role", role.getBytes(StandardCharsets.US_ASCII)),
                record("uid", uid.getBytes(StandardCharsets.US_ASCII)));
    }

    /** A tag as the system delivers it: NDEF_DISCOVERED with the tag's id (uid in hex) and one message of these records. */
    static Intent tag(String uid, NdefRecord... records) {
        byte[] id = new byte[uid.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(uid.substring(2 * i, 2 * i + 2), 16);
        }
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, id)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(records)});
    }

    static NdefRecord record(String type, byte[] value) {
        return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, type.getBytes(StandardCharsets.US_ASCII), new byte[0], value);
    }

    /** The text of the shown view of that id in the app's windows (dialogs too), "" while none is shown. */
    static String shownText(int id) {
        try {
            View view = StartSteps.shownView(id);
            return view == null ? "" : ((TextView) view).getText().toString();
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
