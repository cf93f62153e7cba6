package com.ralbetec.jalnoren.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ralbetec.android.mvp.library.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateActivity;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's self-update: with an update config at the config service (the stand-in on this machine), the home
 * page shows the update dialog; its "立即更新" opens the download page on the package that the config's soft code
 * names, with the package's size that the config gives, whose "立即更新" downloads it from the stand-in and hands it
 * to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogJobTest {

    @Test
    public void theUpdateDialogLeadsToTheConfiguredPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);

        assertNotNull(Taps.waitForText("发现新版本", 10));
        Taps.tap(Taps.shownText("立即更新"));
        Activity download = StartSteps.runUntil(app, 10, activity -> activity instanceof SoftUpdateActivity);
        assertEquals(StartSteps.configServer.baseUrl() + "/files/jalnoren-4.7.0.apk", download.getIntent().getStringExtra("url"));
        assertEquals("安装包大小：0.0005M", ((TextView) download.findViewById(R.id.tv_soft_size)).getText().toString());

        Taps.tap(download.findViewById(R.id.btn_update));
        Intent[] installer = new Intent[1];
        Taps.waitFor(20, () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    installer[0] = next;
                }
            }
            return installer[0] != null;
        });
        assertNotNull(installer[0]);
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
    }
}
