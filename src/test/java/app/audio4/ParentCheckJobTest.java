/*
 * Drives the app from its start to the home page and switches mobile-data play off in the play
 * settings. It then taps an audio row and waits for the parent check dialog while the player
 * plays.
 */
package app.audio4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.mine.MineNavigator;
import com.ralbetec.jalnoren.android.story.setting.StorySettingPlayAndDownloadActivity;
import com.ralbetec.jalnoren.core.service.widget.parent.BaseParentCheckDialog;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The parent check on mobile data (Robolectric's connection), after the app's start: once the user has turned
 * 允许使用流量播放 off in the play settings, a tap on an audio of the home page asks for the parent check first, which
 * plays its prompt sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class,
        RealTimeAudioTrack.class})
public class ParentCheckJobTest {

    @Test
    public void mobileDataPlayAsksTheParentWithItsSound() throws Exception {
        // The start steps run in this order before the home page is awaited; server is kept so it
        // can be stopped at the end.
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.decodeSounds();
        StartSteps.consent(app);
        // The wait ends only on a HomeActivity whose R.id.rv is a RecyclerView, the list that is
        // later searched for an audio row.
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);

        MineNavigator.INSTANCE.openPlaySettings();
        Activity settings = StartSteps.runUntil(app, 10, activity -> activity instanceof StorySettingPlayAndDownloadActivity);
        StartSteps.tapText(settings, "允许使用流量播放");
        // Checks that the tap turned the whole-app mobile-data play setting off before the home
        // page is used again.
        assertFalse(SettingHelper.getDefault().isCan4GOnPlayWholeApp());

        RecyclerView list = home.findViewById(R.id.rv);
        View[] audioRow = new View[1];
        Screen.waitFor(() -> {
            // Looks for a row after each scroll to the last position. Math.max keeps the position
            // at 0 for an empty adapter: 0 items gives 0, 12 items give 11.
            list.scrollToPosition(list.getAdapter() == null ? 0 : Math.max(0, list.getAdapter().getItemCount() - 1));
            audioRow[0] = list.findViewById(R.id.rm_v2_item_audio_fill_line_cl);
            return audioRow[0] != null;
        });
        StartSteps.tap(audioRow[0]);
        // Waits for both the dialog and a playing player, which is the prompt sound.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseParentCheckDialog
                && AudioPlayer.getPlayer() != null && AudioPlayer.getPlayer().isPlaying());
        server.stop();
        // Checked again after the server stops: the dialog is still the latest and showing, and
        // the player still plays.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BaseParentCheckDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AudioPlayer.getPlayer() != null && AudioPlayer.getPlayer().isPlaying());
    }
}
