package com.ralbetec.jalnoren.android.story.device.book;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A collection of read packages (点读包集合页): the device tab's collection card of read packages opens the collection
 * page, which lists the packages the story host's collection holds. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BookAlbumCollectionJobTest {

    @Test
    public void collectionCardOpensItsReadPackages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(home.findViewById(R.id.ll_home_device_tab));
        assertNotNull(Taps.waitForText("点读包合集", 30));
        // the card's touch area lies over its picture and title
        StartSteps.tap(Taps.waitForView(com.ralbetec.jalnoren.story.listen.R.id.cl_collection_icon_2, 5));
        Activity collection = StartSteps.runUntil(app, 20, activity -> activity instanceof BookAlbumAreaCollectionActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(collection, "恐龙百科点读") != null));
        assertNotNull(StartSteps.shownText(collection, "唐诗点读"));
        assertNotNull(StartSteps.shownText(collection, "点读包合集"));
    }
}
