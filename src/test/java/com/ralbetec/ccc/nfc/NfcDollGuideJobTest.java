package com.ralbetec.ccc.nfc;

import static com.ralbetec.ccc.nfc.NfcDollTagJobTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * NFC doll of the 公仔 column that the user has bound: on the device model list (NfcManager listening, as in
 * {@link NfcDollTagJobTest}), its tag shows the doll's guide at once, offering its play list; 立即播放 opens it.
 * Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcDollGuideJobTest {

    @Test
    public void boundDollTagShowsItsGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity models = NfcDollTagJobTest.devicePageListening(app);

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(models, NfcDollTagJobTest.dollTag("3", "8", "04B15E2A"));
        assertTrue(StartSteps.waitFor(10, () -> "立即播放".equals(shownText(R.id.listen_dialog_doll_guide_tv_action))));
        assertEquals("我是熊熊", shownText(R.id.listen_dialog_doll_guide_tv_doll_name));
        assertEquals("熊熊的睡前故事", shownText(R.id.listen_dialog_doll_guide_tv_album_name));
        assertEquals("", shownText(R.id.nfc_dialog_bind_doll_tv_step_name));

        StartSteps.tap(StartSteps.shownView(R.id.listen_dialog_doll_guide_iv_action));
        assertEquals("正在打开播单", shownText(R.id.listen_dialog_doll_guide_tv_action));
        Activity album = StartSteps.runUntil(app, 20, activity -> activity instanceof AlbumDetailHybridActivity);
        assertEquals(1002L, album.getIntent().getLongExtra("albumID", 0));
    }
}
