package com.ralbetec.jalnoren.android.story.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteRegister;
import com.ralbetec.android.productprivacy.base.ods.PrivacyVersionManager;
import com.ralbetec.jalnoren.android.story.mine.download.MineDownloadActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine tab's download entry opens the download page (route /listen/download): its sound and
 * album tabs, and for a phone with no downloads the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDownloadPageTest {

    @Test
    public void downloadEntryOpensTheDownloadLists() throws Exception {
        // the user has agreed to the privacy terms, and the app's routes are set up as SetupInitializer does
        Application app = RuntimeEnvironment.getApplication();
        PrivacyVersionManager.getInstance().updatePrivacyShowFlag("0");
        ARouter.init(app);
        RouteRegister.registerRouteGroups(app.getClassLoader());

        MineNavigator.INSTANCE.openDownloadRoute();
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MineDownloadActivity.class.getName(), started.getComponent().getClassName());

        MineDownloadActivity activity = Robolectric.buildActivity(MineDownloadActivity.class, started).setup().get();
        for (int i = 0; i < 20; i++) {
            idle();
        }
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "声音"));
        assertTrue(showsText(root, "专辑"));
        assertTrue(showsText(root, "没有内容哦"));
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    private static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
