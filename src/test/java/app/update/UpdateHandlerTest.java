/*
 * Checks, under Robolectric, that the update handler's onInfo starts the package download activity
 * and passes the URL, size and mandatory flag as intent extras. The first test goes through
 * UpdateHandlerWithUrl with a mandatory action. The second calls onPlayChanged(false) on a plain
 * UpdateHandler before a soft-update onInfo and expects the screen to open anyway.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The update dialog's button callbacks starting the package download screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mandatoryUpdateOpensTheDownloadScreenThatCannotBeSkipped() {
        new UpdateHandlerWithUrl(app).onInfo("MandatoryUpdate", "https://dl.example/app.apk", "12MB", "");
        // Runs anything onInfo posted to the main thread, so the start is recorded whether onInfo
        // starts the activity directly or through a post.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateActivity", started.getComponent().getClassName());
        assertEquals("https://dl.example/app.apk", started.getStringExtra("url"));
        assertEquals("12MB", started.getStringExtra("size"));
        // The default of false means this only passes when the extra is present and true.
        assertTrue(started.getBooleanExtra("isMandatoryUpdate", false));
    }

    @Test
    public void aSoftUpdateWhoseDialogHasClosedStillOpensTheDownloadScreen() {
        // the soft update's button closes the dialog (the handler lets go of its page) before the address arrives
        UpdateHandler handler = new UpdateHandler(app);
        handler.onPlayChanged(false);
        handler.onInfo("SoftUpdate", "https://dl.example/app.apk", "", "");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://dl.example/app.apk", started.getStringExtra("url"));
        // The default of true means this only passes when the extra is present and explicitly
        // false.
        assertFalse(started.getBooleanExtra("isMandatoryUpdate", true));
    }
}
