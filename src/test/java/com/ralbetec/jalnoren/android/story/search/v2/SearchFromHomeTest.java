package com.ralbetec.jalnoren.android.story.search.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.search.v2.recommend.SearchRecommendFragment;
import com.ralbetec.jalnoren.android.story.search.v2.result.SearchResultFragment;

import contentserver.ContentServer;

import router.RouteNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The search job from the app's start: after the consent, a tap on the home page's search bar opens the
 * search page with its search box over the recommend page (histories, hot words, ranks) shown before a search;
 * a typed word brings the content server's suggestions, and its search the result rows of the audios that match;
 * a word that nothing holds brings the no-result page. Each list is read as it shows on the screen. A content
 * item of go type 7 opens the same page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFromHomeTest {

    @Test
    public void homeSearchBarOpensSearchPage() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);

        // the start's activities as the activity manager starts them, until the home page shows its search bar
        Activity shown = StartSteps.runUntil(app, 90,
                activity -> activity instanceof HomeActivity && activity.findViewById(R.id.cl_common_search) != null);
        View searchBar = shown instanceof HomeActivity ? shown.findViewById(R.id.cl_common_search) : null;
        assertNotNull(searchBar);

        searchBar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.findViewById(R.id.search_header));

        // its recommend page shows the content server's 热搜榜 albums
        Fragment recommend = page.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        assertTrue(recommend instanceof SearchRecommendFragment);
        assertTrue(settle(() -> texts(recommend.requireView().findViewById(R.id.rv)).contains("三只小猪")));

        // the user types a word: the suggestions of the content server's data show under the search box
        EditText box = page.findViewById(R.id.ed_search_word);
        box.setText("小熊");
        assertTrue(settle(() -> texts(page.findViewById(R.id.rv_search_activate_list)).contains("小熊过河（上）")));

        // and searches it: the result page lists the audios that match
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shownPage = page.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        assertTrue(shownPage instanceof SearchResultFragment && shownPage.isVisible());
        RecyclerView results = shownPage.requireView().findViewById(R.id.rv);
        assertTrue(settle(() -> texts(results).contains("小熊过河（上）")));
        List<String> found = textsToEnd(results);
        assertTrue(found.contains("小熊过河（下）"));
        assertFalse(found.contains("月亮船"));

        // a word that nothing holds: the result page says so
        box.requestFocus();
        box.setText("长颈鹿");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(() -> texts(results).contains("找不到相关内容～")));

        // a content item of go type 7 opens the search page by its route
        RouteNavigator.getInstance().navigate(7, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent byRoute = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), byRoute.getComponent().getClassName());
        server.stop();
    }

    /** Runs the main looper (the answers come on OkHttp's threads) until done holds, for at most 20 seconds. */
    private static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** The texts of the list's rows that show on the screen, as the page lays them out on the screen's size. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        if (list != null) {
            collect(list, texts);
        }
        return texts;
    }

    /** The texts that show on the screen as the user scrolls the list through to its end. */
    private static List<String> textsToEnd(RecyclerView list) {
        List<String> texts = new ArrayList<>(texts(list));
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
            texts.addAll(texts(list));
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

}
