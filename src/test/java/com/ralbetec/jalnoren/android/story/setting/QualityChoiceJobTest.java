package com.ralbetec.jalnoren.android.story.setting;

import static org.junit.Assert.assertEquals;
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.privacy.LaunchActivity;
import com.ralbetec.jalnoren.android.story.mine.MineNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import playback.PlaybackMode;

/**
 * Mine tab's play settings: the playback quality page. A user who is no VIP cannot pick a VIP quality; the
 * standard quality is theirs to pick and is kept. Runs after the app's start (consent), in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityChoiceJobTest {
    private Application app;

    @Test
    public void vipQualitiesStayBehindThePurchaseStandardIsKept() throws Exception {
        app = RuntimeEnvironment.getApplication();
        bindMediaBrowserServices();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.ralbetec.jalnoren.android.main.R.id.privacy_dlg_tv_ok).performClick();
        assertTrue(runUntil(HomeActivity.class, 90) instanceof HomeActivity);

        MineNavigator.INSTANCE.openPlaySettings();
        Activity settings = runUntil(StorySettingPlayAndDownloadActivity.class, 10);
        tapRow(settings, "播放音质");
        Activity quality = runUntil(StoryQualityChooseActivity.class, 10);
        int before = PlaybackMode.PLAY.getQuality();

        tapRow(quality, "无损音质");
        assertEquals(before, PlaybackMode.PLAY.getQuality());

        Thread.sleep(600);
        tapRow(quality, "标准音质");
        assertEquals(1, PlaybackMode.PLAY.getQuality());
    }

    /** Taps the clickable row around the text, as a user's tap on it. */
    private void tapRow(Activity activity, String text) {
        View label = find(activity.getWindow().getDecorView(), text);
        View row = label;
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, starting each activity asked for, until one of the given class shows. */
    private Activity runUntil(Class<? extends Activity> wanted, int seconds) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity started = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                if (wanted.isInstance(started)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    return started;
                }
            }
        }
        return null;
    }

    private void bindMediaBrowserServices() throws Exception {
        String action = "android.media.browse.MediaBrowserService";
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0)) {
            ComponentName component = new ComponentName(app, info.serviceInfo.name);
            Intent bind = new Intent(action).setComponent(component);
            Service service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));
        }
    }
}
