package com.ralbetec.jalnoren.android.main.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The age choice on the home page from the app's start: the home page shows the albums of the age it names (4-6岁
 * until the user picks one); a tap on the age and on 0-3岁 in its popup reloads the page with that age's albums.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeChoiceJobTest {

    @Test
    public void chosenAgeShowsItsAlbums() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        Screen.waitFor(() -> albumTitles(home).contains("三只小猪"));
        assertEquals(Set.of("小熊过河", "月亮船", "三只小猪"), albumTitles(home));

        StartSteps.tap(home.findViewById(R.id.rl_age));
        StartSteps.tap(StartSteps.shownView(R.id.radio_btn_age_0_2));
        Screen.waitFor(() -> albumTitles(home).contains("拍拍小手"));
        assertEquals(Set.of("小熊过河", "月亮船", "拍拍小手"), albumTitles(home));
        server.stop();
    }

    /** The album titles of the home page's list, scrolled through from its top. */
    private static Set<String> albumTitles(Activity home) {
        RecyclerView list = home.findViewById(R.id.rv);
        Set<String> titles = new LinkedHashSet<>();
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            titles.addAll(Screen.texts(list, R.id.tv_album_3_child_title));
        }
        return titles;
    }
}
