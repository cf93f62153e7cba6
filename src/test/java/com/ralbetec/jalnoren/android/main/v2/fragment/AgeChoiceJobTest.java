package com.ralbetec.jalnoren.android.main.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.account.binding.AccountBindingActivity;

import contentserver.ContentServer;
import navigation.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The age choice on the home page from the app's start: the home page shows the albums of the age it names (4-6岁
 * until the user picks one); a tap on the age and on 0-3岁 in its popup reloads the page with that age's albums.
 * A signed-in user whose baby has no birthday (loaded on the account page) who then picks 7岁+ gets the baby's
 * birth year set to 8 years ago.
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

        assertTrue(StartSteps.signIn(app, home, "xiaoli@example.com", "xiaoli123"));
        StartSteps.tap(home.findViewById(R.id.tv_user_info_title));
        Activity account = StartSteps.runUntil(app, 10, activity -> activity instanceof AccountBindingActivity);
        assertTrue(StartSteps.waitFor(10, () -> AccountHelper.AccountState.Companion.getBabyInfo().getBabyID() == 502));
        account.onBackPressed();
        StartSteps.tap(home.findViewById(R.id.ll_home_home_tab));
        StartSteps.tap(home.findViewById(R.id.rl_age));
        StartSteps.tap(StartSteps.shownView(R.id.radio_btn_age_4_more));
        assertTrue(StartSteps.waitFor(10, () -> AccountHelper.AccountState.Companion.getBabyInfo().getBirthday() != 0));
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(AccountHelper.AccountState.Companion.getBabyInfo().getBirthday());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 8, birthday.get(Calendar.YEAR));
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
