/*
 * Checks that dispatching the customer-service deep link starts CustomerServiceActivity only after
 * the global config holds a contact URL, and that the started page shows a WebViewFragment with
 * that URL. The link is dispatched twice against the same singletons, before and after
 * updateConfig. After each dispatch the main looper is drained so posted work runs, and started
 * intents are then scanned with nextServicePage.
 */
package com.ralbetec.jalnoren.android.story.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.util.SchemeOpenAppManager;
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper;
import com.ralbetec.jalnoren.story.listen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The customer-service job: after the consent, the app's link to its online service opens the service page on
 * the contact address that the app's config names; while the config names none, the page does not open.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {
    private static final String LINK = "https://story.jalnoren.com/main?target=CustomerService";

    @Test
    public void serviceLinkOpensTheConfiguredContactPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.consent(app);

        SchemeOpenAppManager.getInstance().dispatchDeepLinkUrl(LINK, false);
        // Runs the work the dispatch posted to the main looper, so any activity it starts is
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Null here means no intent aimed at CustomerServiceActivity was started; intents for
        // other pages are skipped by the helper.
        assertNull(nextServicePage(app));

        // The data field is itself a JSON string, escaped inside the outer JSON, and it carries
        // contactTargetUrl.
        GlobalConfigDataHelper.Companion.getInstance().updateConfig(
                "{\"customerServiceConfig\":[{\"data\":\"{\\\"contactTargetUrl\\\":\\\"http://localhost/contact.html\\\"}\"}]}");
        SchemeOpenAppManager.getInstance().dispatchDeepLinkUrl(LINK, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextServicePage(app);
        assertNotNull(next);

        // Built from the captured intent, so the page receives whatever extras the dispatch put on
        // it.
        CustomerServiceActivity page = Robolectric.buildActivity(CustomerServiceActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment web = page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(web instanceof WebViewFragment);
        assertEquals("http://localhost/contact.html", web.getArguments().getString("url_key"));
    }

    /**
     * Pops Robolectric's queue of started intents until one names CustomerServiceActivity, and
     * returns null once the queue is empty; skipped intents are consumed and lost to later calls.
     */
    private static Intent nextServicePage(Application app) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !CustomerServiceActivity.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
