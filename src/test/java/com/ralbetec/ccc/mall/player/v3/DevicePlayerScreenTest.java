/*
 * Checks the path from DevicePlayerLauncher to DevicePlayerActivityV3 when an album is played on a
 * cached device. The intent the launcher starts is taken from the source activity's shadow and
 * used to build the player, whose header must show the device's custom name and whose song label
 * must show the chosen audio's title.
 */
package com.ralbetec.ccc.mall.player.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.ccc.core.model.DeviceInfo;
import com.ralbetec.ccc.core.model.ModuleInfo;
import com.ralbetec.ccc.core.model.player.AlbumBean;
import com.ralbetec.ccc.core.model.player.AudioBean;
import com.ralbetec.ccc.mall.R;
import com.ralbetec.ccc.ui.cache.DeviceInfoCache;

import java.util.Collections;

import app.audio.DevicePlayerLauncher;
import app.module.control.ModuleControlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing an album on a bound device: the launcher opens the device player, whose page shows the
 * chosen device and the audio it is asked to play.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePlayerScreenTest {

    @Test
    public void playerShowsTheChosenDeviceAndItsAudio() {
        DeviceInfo device = new DeviceInfo();
        device.deviceID = "dev-1";
        device.setCustomName("客厅的故事机");
        device.status = 1;
        // The device is cached with status 1 and, on the next line, given an AUDIO_PLAY module
        // before launch, so the launcher can find it by id.
        DeviceInfoCache.saveInfo(device);
        ModuleControlManager.getInstance().updateDeviceModuleInfo("dev-1",
                Collections.singletonList(new ModuleInfo("AUDIO_PLAY", 1)));
        AudioBean audio = new AudioBean();
        audio.setAudioID(11L);
        audio.setTitle("小兔子乖乖");
        AlbumBean album = new AlbumBean();
        album.getAudioBeanList().add(audio);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 0 picks the album's only audio; the last argument is the name of the source
        // page.
        DevicePlayerLauncher.startDevicePlayer(from, "dev-1", "TYPE_FROM_ALBUM", null, album, 0, "专辑页");
        // The launcher only starts an intent, so the player activity is built from that intent by
        // hand below.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        DevicePlayerActivityV3 player = Robolectric.buildActivity(DevicePlayerActivityV3.class, started).setup().get();
        // Runs the work the player posted during setup, so the header and label are filled in
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        View header = player.findViewById(R.id.play_header_view);
        assertEquals("客厅的故事机", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小兔子乖乖", ((TextView) player.findViewById(R.id.tv_song_label)).getText().toString());
    }
}
