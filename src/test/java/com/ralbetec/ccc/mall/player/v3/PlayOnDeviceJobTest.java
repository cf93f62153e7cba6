package com.ralbetec.ccc.mall.player.v3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.audio2.AudioPlayActivityV2;

import deviceserver.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * "Play on device" from the phone player, signed in: the account's device list comes from the device
 * service, the player page's device button starts the bound device (the device stand-in on the MQTT broker)
 * on the phone's queue and opens the device player, whose next and play buttons change what the device
 * plays. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class})
public class PlayOnDeviceJobTest {

    @Test
    public void playerSendsAudioToDeviceAndControlsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        // the device commands need a network (ElreZoHelper.isDeviceAvailable)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        assertTrue(StartSteps.waitFor(20, () -> DeviceInfoCache.findById("S1A7C2E905") != null));

        StartSteps.tap(home.findViewById(R.id.ll_home_home_tab));
        RecyclerView list = home.findViewById(R.id.rv);
        View[] audioRow = new View[1];
        int[] position = {0};
        assertTrue(StartSteps.waitFor(30, () -> {
            int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (rows > 0) {
                list.scrollToPosition(position[0]++ % rows);
            }
            audioRow[0] = StartSteps.shownText(home, "小熊过河（上）");
            return audioRow[0] != null;
        }));
        StartSteps.tap(audioRow[0]);
        Activity phonePlayer = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioPlayActivityV2);
        StartSteps.tap(phonePlayer.findViewById(R.id.v_click_device_btn));
        Activity player = StartSteps.runUntil(app, 20, activity -> activity instanceof DevicePlayerActivityV3);

        // the device plays the phone's current audio of the queue it was given, and the player shows it
        DeviceStandIn device = StartSteps.deviceServer.device("S1A7C2E905");
        assertTrue(StartSteps.waitFor(20, () -> device.playState() == 6 && !device.currentAudio().isEmpty()));
        String first = device.currentAudio();
        TextView title = player.findViewById(com.ralbetec.ccc.mall.R.id.tv_song_label);
        assertTrue(StartSteps.waitFor(10, () -> device.currentAudioName().equals(title.getText().toString())));

        assertTrue(pressUntil(player.findViewById(com.ralbetec.ccc.mall.R.id.btn_next), () -> !first.equals(device.currentAudio())));
        assertTrue(StartSteps.waitFor(10, () -> device.currentAudioName().equals(title.getText().toString())));

        assertTrue(pressUntil(player.findViewById(com.ralbetec.ccc.mall.R.id.btn_play), () -> device.playState() == 7));

        // the countdown popup: a tap on the row already chosen asks the device nothing, and the next row chosen is
        // set on the device, which reports it back
        assertTrue(pressUntil(player.findViewById(com.ralbetec.ccc.mall.R.id.btn_play_countdown),
                () -> StartSteps.shownText(player, "播完1首") != null));
        StartSteps.tapText(player, "不开启");
        StartSteps.tapText(player, "播完1首");
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(player, "播完1首").isSelected()));
    }

    /**
     * Presses the button until the device does what it asks, as a user presses again: the player drops a press
     * while the last command's answer is still on its way, or within its command interval.
     */
    private static boolean pressUntil(View button, BooleanSupplier done) throws Exception {
        for (int press = 0; press < 4 && !done.getAsBoolean(); press++) {
            StartSteps.tap(button);
            StartSteps.waitFor(8, done);
        }
        return done.getAsBoolean();
    }
}
