/*
 * Runs the app to HomeActivity and notes how many notifications are already posted. It then sends
 * two payloads through push. The first has songviewcode lottery and must start no activity and
 * post no notification. Before the second, the process is marked IMPORTANCE_CACHED in the shadow
 * ActivityManager. That second payload, of kind songAlbum, must add exactly one notification. The
 * notification's saved content intent is resolved and started by hand, as the system does on a
 * tap, and the test waits for the album page of id 1001.
 */
package com.ralbetec.jalnoren.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.GTPushReceiver;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.push.receiver.GeTuiPushMessageReceiver;
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The rules a push message goes through after the start: one whose action names no known page kind is dropped;
 * one that comes while the app is in the background is posted as a notification, whose tap opens its page at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    /**
     * %s is filled with the songviewcode, so both messages share the same action, id and name and
     * differ in their kind.
     */
    private static final String URL = "exampleapp://push?songviewcode=%s&action=albumDetail&id=1001&name=小熊过河&go_type=1";

    @Test
    public void anUnknownKindIsDroppedAndABackgroundMessageBecomesANotificationThatOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A baseline, so notifications posted during the start do not skew the checks. If it is 1,
        // the count must stay 1 after the dropped message and become 2 after the background one.
        int shown = shadowOf(notifications).getAllNotifications().size();

        push(app, "{\"title\":\"新活动\",\"description\":\"快来看看\",\"urlAction\":\"" + String.format(URL, "lottery") + "\"}");
        // The check accepts any activity, so a null result means no activity was started for the
        // unknown kind.
        assertNull(StartSteps.runUntil(app, 3, activity -> true));
        assertEquals(shown, shadowOf(notifications).getAllNotifications().size());

        // the user leaves the app: its process goes to the background
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        // The process is given a cached importance in the process list the shadow ActivityManager
        // reports, so the app is seen as not in front.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        push(app, "{\"title\":\"小熊过河上新了\",\"description\":\"新的一集已经上架\",\"urlAction\":\"" + String.format(URL, "songAlbum") + "\"}");
        // Runs the main looper's pending work so the notification is posted before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, shadowOf(notifications).getAllNotifications().size());
        // Picks the notification by title because others may already be posted. orElseThrow fails
        // the test if it is absent.
        Notification posted = shadowOf(notifications).getAllNotifications().stream()
                .filter(notification -> "小熊过河上新了".contentEquals(notification.extras.getCharSequence(Notification.EXTRA_TITLE, "")))
                .findFirst().orElseThrow();

        // the tap on the notification: the system starts the activity its intent resolves to
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        // Resolves the saved intent the way the system would when the user taps the notification.
        String page = app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name;
        assertEquals(PushPopupActivity.class.getName(), page);
        // The resolved class is set explicitly on the intent before the activity is built with it.
        Robolectric.buildActivity(PushPopupActivity.class, tapped.setClassName(app, page)).setup();
        Activity album = StartSteps.runUntil(app, 10, activity -> activity instanceof AlbumDetailHybridActivity);
        assertTrue(album instanceof AlbumDetailHybridActivity);
        assertEquals(1001L, ((AlbumDetailHybridActivity) album).getAlbumID());
    }

    /**
     * The message id "m" followed by the payload's length differs between two payloads only when
     * their lengths differ.
     */
    private static void push(Application app, String payload) {
        app.sendBroadcast(new Intent().setClass(app, GeTuiPushMessageReceiver.class)
                .putExtra(GTPushReceiver.EXTRA_MESSAGE_ID, "m" + payload.length())
                .putExtra(GTPushReceiver.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
    }
}
