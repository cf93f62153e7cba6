/*
 * Runs the app through the consent to HomeActivity, then delivers a pass-through message by
 * broadcasting directly to GeTuiPushMessageReceiver. The message id and payload are put under the
 * extra keys of the SDK's GTPushReceiver. The test waits for PushPopupActivity and checks its
 * title and description against the payload. It then taps the popup's action and waits for
 * AlbumDetailHybridActivity, whose album ID must equal the id in the payload's urlAction.
 */
package com.ralbetec.jalnoren.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.igexin.sdk.GTPushReceiver;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.push.receiver.GeTuiPushMessageReceiver;
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The push job after the start: a pass-through message handed to the app's push receiver, as the push SDK
 * hands it, shows as the push page's popup while the app is in front; its action opens the album it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    /**
     * The title and description are the texts the popup must show. The urlAction's id=1001 is the
     * album ID checked at the end.
     */
    private static final String PAYLOAD = "{\"title\":\"小熊过河上新了\",\"description\":\"新的一集已经上架\","
            + "\"urlAction\":\"exampleapp://push?songviewcode=songAlbum&action=albumDetail&id=1001&name=小熊过河&go_type=1\"}";

    @Test
    public void aPushMessageShowsItsPopupWhoseActionOpensItsAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);

        // The intent names the receiver's class, so only that receiver gets it. The payload
        // travels as UTF-8 bytes, as the extra expects.
        app.sendBroadcast(new Intent().setClass(app, GeTuiPushMessageReceiver.class)
                .putExtra(GTPushReceiver.EXTRA_MESSAGE_ID, "m1")
                .putExtra(GTPushReceiver.EXTRA_PAYLOAD, PAYLOAD.getBytes(StandardCharsets.UTF_8)));
        Activity popup = StartSteps.runUntil(app, 10, activity -> activity instanceof PushPopupActivity);
        assertEquals("小熊过河上新了", ((TextView) popup.findViewById(R.id.push_popup_title)).getText().toString());
        assertEquals("新的一集已经上架", ((TextView) popup.findViewById(R.id.push_popup_description)).getText().toString());

        // The tap goes through Taps rather than performClick, then the album page is awaited.
        Taps.tap(popup.findViewById(R.id.push_popup_action));
        Activity album = StartSteps.runUntil(app, 10, activity -> activity instanceof AlbumDetailHybridActivity);
        assertTrue(album instanceof AlbumDetailHybridActivity);
        assertEquals(1001L, ((AlbumDetailHybridActivity) album).getAlbumID());
    }
}
