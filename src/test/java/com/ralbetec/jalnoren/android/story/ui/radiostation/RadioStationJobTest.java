package com.ralbetec.jalnoren.android.story.ui.radiostation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusDispatcher;
import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.listen.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The radio job from the app's start: after the consent, the tap on a station of the home page's 电台 area
 * opens the radio page, which lists the stations from the server and shows the tapped station's album and its first
 * audio, with no exception printed; closed, it leaves the player's events.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioStationJobTest {

    @Test
    public void homeRadioTapOpensTheStations() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        StartSteps.closeHomeDialogs(app);
        RecyclerView list = home.findViewById(R.id.rv);
        View[] station = new View[1];
        // the 电台 area is below the screen's end: the user scrolls to it
        int[] position = {0};
        Screen.waitFor(() -> {
            if ((station[0] = list.findViewById(R.id.recommend_radio_background)) != null) {
                return true;
            }
            list.scrollToPosition(position[0]++);
            return false;
        });

        // what the app prints while the page fills (an exception that the app catches is printed, not thrown)
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            station[0].performClick();
            Activity radio = StartSteps.runUntil(app, 30, activity -> activity instanceof RadioStationActivity
                    && Screen.texts(activity.getWindow().getDecorView(), R.id.tv_radio_name).size() == 2);
            assertTrue(radio instanceof RadioStationActivity);
            View page = radio.getWindow().getDecorView();
            assertEquals(List.of("晚安电台", "儿歌电台"), Screen.texts(page, R.id.tv_radio_name));
            Screen.waitFor(() -> Screen.texts(page, R.id.tv_radio_des).contains("睡前听的故事"));
            // the station's first audio (a radio plays its album's audios in a shuffled order: PlaylistBuilder), whose
            // like state is asked for as it shows
            assertTrue(StartSteps.waitFor(10, () -> List.of(List.of("星星睡了"), List.of("小兔晚安"))
                    .contains(Screen.texts(page, R.id.play_song_title))));
            StartSteps.waitFor(3, () -> printed.toString().contains("NullPointerException"));
            server.stop();
            assertEquals(List.of("睡前听的故事"), Screen.texts(page, R.id.tv_radio_des));
            // the page closed, the player's global dispatcher no longer holds its view model
            radio.finish();
            StartSteps.runUntil(app, 2, activity -> false);
            Field observers = PlayStatusDispatcher.class.getDeclaredField("observers");
            observers.setAccessible(true);
            assertFalse(((List<?>) observers.get(PlayStatusDispatcher.Companion.getInstance())).stream()
                    .anyMatch(observer -> observer instanceof RadioStationViewModel));
        } finally {
            System.setErr(err);
            err.print(printed);
        }
        assertFalse(printed.toString(), printed.toString().contains("NullPointerException"));
    }
}
