package com.ralbetec.jalnoren.android.story.search.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.search.v2.recommend.SearchRecommendFragment;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search job from the app's start: after the consent, a tap on the home page's search bar opens the
 * search page with its search box over the recommend page (histories, hot words, ranks) shown before a search.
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
        server.stop();
        assertNotNull(page.findViewById(R.id.search_header));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fragment_host) instanceof SearchRecommendFragment);
    }

}
