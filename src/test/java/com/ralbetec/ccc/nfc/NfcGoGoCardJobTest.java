package com.ralbetec.ccc.nfc;

import static com.ralbetec.ccc.nfc.NfcDollTagJobTest.record;
import static com.ralbetec.ccc.nfc.NfcDollTagJobTest.shownText;
import static com.ralbetec.ccc.nfc.NfcDollTagJobTest.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * NFC go-go card: on the device model list (NfcManager listening, as in {@link NfcDollTagJobTest}), a DIY go-go card's
 * tag shows the bind dialog fetching the card, then the card's dialog with what the NFC service holds for it; a card the
 * service does not know closes the dialog with a toast. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcGoGoCardJobTest {

    @Test
    public void goGoCardTagShowsTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity models = NfcDollTagJobTest.devicePageListening(app);

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(models, card("04C3D2E1"));
        assertTrue(StartSteps.waitFor(10, () -> shownText(R.id.nfc_dialog_bind_doll_tv_step_name).startsWith("正在获取公仔信息")));
        assertTrue(StartSteps.waitFor(15, () -> "卡片ID：04C3D2E1".equals(shownText(R.id.nfc_card_id_tv))));
        assertEquals("豆豆的故事卡", shownText(R.id.nfc_diy_tv));
        assertEquals("", shownText(R.id.nfc_dialog_bind_doll_tv_step_name));

        StartSteps.tap(StartSteps.shownView(R.id.nfc_copy_tv));
        assertEquals("04C3D2E1", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        StartSteps.tap(StartSteps.shownView(R.id.nfc_gogo_card_close_iv));
        assertTrue(StartSteps.waitFor(5, () -> shownText(R.id.nfc_card_id_tv).isEmpty()));

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(models, card("04C3D2E9"));
        assertTrue(StartSteps.waitFor(15, () -> "获取信息失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", shownText(R.id.nfc_dialog_bind_doll_tv_step_name));
    }

    /** A DIY go-go card's tag: MIME records uid (the id in hex) and type 2 (one byte). */
    private static Intent card(String uid) {
        return tag(uid, record("uid", uid.getBytes(StandardCharsets.US_ASCII)), record("type", new byte[]{2}));
    }
}
