package com.ralbetec.jalnoren.android.story.search.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.privacy.LaunchActivity;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.android.story.search.v2.recommend.SearchRecommendFragment;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The search job from the app's start: after the consent, a tap on the home page's search bar opens the
 * search page with its search box over the recommend page (histories, hot words, ranks) shown before a search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFromHomeTest {

    @Test
    public void homeSearchBarOpensSearchPage() throws Exception {
        ContentServer server = ContentServer.start(new File("stubs/contentserver/content.json"));
        System.setProperty(AudioPlayHelper.StoryHostProvider.BASE_URL_PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        bindMediaBrowserServices(app);
        Robolectric.buildActivity(LaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dlg_tv_ok).performClick();

        // the start's activities as the activity manager starts them, until the home page shows its search bar
        Activity shown = null;
        View searchBar = null;
        long deadline = System.currentTimeMillis() + 90_000;
        while (searchBar == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            searchBar = shown instanceof HomeActivity ? shown.findViewById(R.id.cl_common_search) : null;
        }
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

    /** The app's media browser services answer a bind with their own binder, as the system would. */
    private static void bindMediaBrowserServices(Application app) throws Exception {
        String action = "android.media.browse.MediaBrowserService";
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0)) {
            ComponentName component = new ComponentName(app, info.serviceInfo.name);
            Intent bind = new Intent(action).setComponent(component);
            Service service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));
        }
    }
}
