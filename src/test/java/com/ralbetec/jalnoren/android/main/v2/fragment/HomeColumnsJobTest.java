/*
 * Starts the content server and runs the app through the consent to HomeActivity. It then selects
 * the home page's columns by tapping their tabs and polls with Screen.waitFor and
 * StartSteps.runUntil until the views built from the server's data appear. The helpers reach each
 * column through ViewPager2's inner RecyclerView, which only binds a page once it is laid out.
 * They fall back to an empty View or null so that the polling conditions stay false instead of
 * throwing. The web column's loaded address is fetched again over a plain URL connection to check
 * what the server answers there.
 */
package com.ralbetec.jalnoren.android.main.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.album.v2.AreaAlbumListActivity;
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The home page's other columns from the app's start: the channel data give 首页 a second story column and a web
 * column besides 推荐. A tap on the second column's tab shows its page: the new arrivals (moduleCode NewArrivals),
 * whose 更多 opens the new-arrivals list with its collection's albums, and the daily recommendation
 * (StoryData_DailyRecommendConfig) with its collection's first audio, whose tap opens the collection's audios. A tap
 * on the web column's tab shows a web page that loads the column's address, a page that lists its items.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnsJobTest {

    @Test
    public void secondAndWebColumnsShowTheirPages() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        // Waits for three tabs because the columns come from channel data loaded after the
        // activity starts. The instanceof check keeps the cast from running before the tab row
        // exists.
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.tabLayout) instanceof TabLayout
                && ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount() == 3);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        StartSteps.closeHomeDialogs(app);

        // Clicking the tab's own view selects it as a user's tap would.
        tabs.getTabAt(1).view.performClick();
        // Until the pager has bound position 1, page returns a blank View whose lookup yields
        // null, so the condition stays false. More than 2 items means the column's modules have
        // been added.
        Screen.waitFor(() -> page(home, 1).findViewById(com.ralbetec.jalnoren.story.listen.R.id.rv) instanceof RecyclerView
                && ((RecyclerView) page(home, 1).findViewById(com.ralbetec.jalnoren.story.listen.R.id.rv)).getAdapter() != null
                && ((RecyclerView) page(home, 1).findViewById(com.ralbetec.jalnoren.story.listen.R.id.rv)).getAdapter().getItemCount() > 2);
        View stories = page(home, 1);
        // The daily recommendation's item holds exactly one audio name.
        assertEquals(List.of("两只老虎"), scrolledTo(stories, com.ralbetec.jalnoren.story.listen.R.id.rm_v2_item_daily_tv_audio_name));
        assertEquals("砖房子", scrolledTo(stories, com.ralbetec.jalnoren.story.listen.R.id.tv_new_arrival_title).get(0));
        // the new arrivals scroll sideways: the second card comes into view
        RecyclerView arrivalCards = stories.findViewById(com.ralbetec.jalnoren.story.listen.R.id.new_arrivals_rv);
        // The new-arrivals row scrolls on its own. Moving it to position 1 lets the second card
        // bind, and the wait gives layout time to run.
        arrivalCards.scrollToPosition(1);
        Screen.waitFor(() -> Screen.texts(arrivalCards, com.ralbetec.jalnoren.story.listen.R.id.tv_new_arrival_title).contains("月亮船"));
        assertTrue(Screen.texts(arrivalCards, com.ralbetec.jalnoren.story.listen.R.id.tv_new_arrival_title).contains("月亮船"));

        StartSteps.tap(stories.findViewById(com.ralbetec.jalnoren.story.listen.R.id.recommend_common_column_cl_more));
        // Waits until the opened list shows exactly three album names, so the assertion below sees
        // the complete list.
        Activity arrivals = StartSteps.runUntil(app, 30, activity -> activity instanceof AreaAlbumListActivity
                && Screen.texts(activity.getWindow().getDecorView(), com.ralbetec.jalnoren.story.listen.R.id.listen_v2_na_album_item_name).size() == 3);
        assertEquals(List.of("三只小猪", "月亮船", "小熊过河"),
                Screen.texts(arrivals.getWindow().getDecorView(), com.ralbetec.jalnoren.story.listen.R.id.listen_v2_na_album_item_name));
        // The earlier scrolling may have moved the daily item out of the laid-out range. Scrolling
        // again from the top brings it back before findViewById picks it for the tap.
        scrolledTo(stories, com.ralbetec.jalnoren.story.listen.R.id.rm_v2_item_daily_tv_audio_name);
        StartSteps.tap(stories.findViewById(com.ralbetec.jalnoren.story.listen.R.id.rm_v2_item_daily_tv_audio_name));
        Activity daily = StartSteps.runUntil(app, 30, activity -> activity instanceof AudioAlbumActivity
                && StartSteps.shownText(activity, "草房子") != null);
        assertTrue(daily instanceof AudioAlbumActivity);

        tabs.getTabAt(2).view.performClick();
        // A one-element array lets the polling lambda store the found view, since a lambda can
        // only capture effectively final locals.
        WebView[] web = new WebView[1];
        // Waits for both a WebView in the third column and a URL it has loaded, because the page
        // is created before it starts loading.
        Screen.waitFor(() -> (web[0] = webView(page(home, 2))) != null && shadowOf(web[0]).getLastLoadedUrl() != null);
        assertNotNull(web[0]);
        String address = shadowOf(web[0]).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/h5/page?pageid=13", address);
        // Fetches the same address over a new connection to read the HTML the server serves there.
        // Try-with-resources closes the stream.
        try (InputStream in = new URL(address).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<li>月亮船</li>") && html.contains("<li>晚安电台</li>"));
        }
        server.stop();
    }

    /** The non-empty texts of the views of that id in the column's list, scrolled to from the list's top. */
    private static List<String> scrolledTo(View page, int id) throws Exception {
        // Walks the list's positions from 0 and stops at the first one whose views of that id show
        // non-empty text. For example, if the view sits at position 4, positions 0 to 3 yield
        // empty lists and position 4's texts are returned. If no position yields any, the result
        // is the empty list.
        RecyclerView list = page.findViewById(com.ralbetec.jalnoren.story.listen.R.id.rv);
        List<String> texts = List.of();
        for (int position = 0; position < list.getAdapter().getItemCount() && texts.isEmpty(); position++) {
            list.scrollToPosition(position);
            List<String>[] found = new List[1];
            // Each position gets up to 3 for its views to bind. found[0] keeps the last filtered
            // list the condition saw, which may be empty.
            StartSteps.waitFor(3, () -> !(found[0] = nonEmpty(Screen.texts(list, id))).isEmpty());
            texts = found[0];
        }
        return texts;
    }

    /**
     * Drops views whose text is still empty, so a bound but unfilled view does not count as found.
     */
    private static List<String> nonEmpty(List<String> texts) {
        return texts.stream().filter(text -> !text.isEmpty()).collect(java.util.stream.Collectors.toList());
    }

    /** The view of the home page's column at that position. */
    private static View page(Activity home, int position) {
        // ViewPager2's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) ((ViewPager2) home.findViewById(R.id.viewPager2)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        // The holder is null while the page at that position is not bound. A fresh View then lets
        // callers search it without a null check.
        return holder == null ? new View(home) : holder.itemView;
    }

    /**
     * Searches depth-first in child order and returns the first WebView it meets, or null if there
     * is none. The loop condition rechecks ViewGroup, so a leaf view ends the search at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
