package com.ralbetec.jalnoren.android.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scheme link from outside the app (the form LaunchActivity.openWithDeepLink builds): the manifest hands it
 * to the launcher, and after the user's consent the start goes on through the splash to the home page, which
 * opens the link's target, the album page.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkJobTest {
    private static final String LINK = "exampleapp://story.example/main?target=AlbumDetail&data="
            + Uri.encode("{\"AudioAlbumID\":1001,\"AudioAlbumName\":\"小熊过河\"}");

    @Test
    public void schemeLinkOpensItsAlbumPageAfterTheStart() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        ResolveInfo launcher = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(LaunchActivity.class.getName(), launcher.activityInfo.name);
        Robolectric.buildActivity(LaunchActivity.class, link.setClassName(app, launcher.activityInfo.name)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        StartSteps.tapConsent();

        Activity shown = StartSteps.runUntil(app, 60, activity -> activity instanceof AlbumDetailHybridActivity);
        server.stop();
        assertTrue(shown instanceof AlbumDetailHybridActivity);
        assertEquals(1001L, ((AlbumDetailHybridActivity) shown).getAlbumID());
    }
}
