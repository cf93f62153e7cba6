/*
 * Runs the consent step, asks RouteNavigator to open go type 15 with a title-and-URL bundle, and
 * follows the started intents to the web page. Robolectric records started activities instead of
 * launching them. The test therefore builds CommonWebViewActivity from the recorded intent and
 * checks the URL its WebView last loaded.
 */
package com.ralbetec.jalnoren.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.story.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import router.RouteNavigator;

/**
 * The web-page job: after the consent, a content item of go type 15 opens the common web page, which loads
 * the item's address.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebPageJobTest {

    @Test
    public void goType15OpensTheItemsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.consent(app);

        Bundle item = new Bundle();
        item.putString("title", "page");
        item.putString("url", "http://localhost/page.html");
        RouteNavigator.getInstance().navigate(15, item);
        // Idling the main looper runs any work the navigation posted, so the start intent is
        // recorded before the loop below reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !CommonWebViewActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.common_webview);
        assertEquals("http://localhost/page.html", shadowOf(web).getLastLoadedUrl());
    }
}
