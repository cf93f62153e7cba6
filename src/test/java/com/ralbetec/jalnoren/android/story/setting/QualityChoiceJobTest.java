/*
 * Starts the app up to its home page, opens the play settings and then the quality page by tapping
 * rows found by their text, and reads the quality that the playback mode holds. A tap on a VIP
 * quality must leave that value unchanged; a tap on the standard quality must set it to 1.
 */
package com.ralbetec.jalnoren.android.story.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.mine.MineNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // The services are bound and consent is given before runUntil drives the start up to
        // HomeActivity.
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);

        MineNavigator.INSTANCE.openPlaySettings();
        Activity settings = StartSteps.runUntil(app, 10, activity -> activity instanceof StorySettingPlayAndDownloadActivity);
        tapRow(settings, "播放音质");
        Activity quality = StartSteps.runUntil(app, 10, activity -> activity instanceof StoryQualityChooseActivity);
        int before = PlaybackMode.PLAY.getQuality();

        tapRow(quality, "无损音质");
        assertEquals(before, PlaybackMode.PLAY.getQuality());

        // Thread.sleep lets real time pass between the two taps; the idleFor in tapRow only moves
        // the looper's fake clock.
        Thread.sleep(600);
        tapRow(quality, "标准音质");
        assertEquals(1, PlaybackMode.PLAY.getQuality());
    }

    /** Taps the clickable row around the text, as a user's tap on it. */
    private void tapRow(Activity activity, String text) {
        View label = find(activity.getWindow().getDecorView(), text);
        View row = label;
        // Walks up from the label to the nearest ancestor with a click listener, or stays on the
        // label if it has one itself.
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // 500 ms of looper time let the click's work, such as starting the next activity, run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null when none does.
     */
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
}
