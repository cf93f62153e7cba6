/*
 * Builds a QrcodeView in an activity and switches it between its loading and error states with
 * showLoading(false) and showError(false). After each switch it checks which overlay container is
 * visible and which tip text it shows. A counter captured by the reload block records taps on the
 * error overlay.
 */
package com.ralbetec.jalnoren.base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.story.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrcodeViewTest {

    @Test
    public void eachStateShowsOnlyItsOwnOverlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QrcodeView view = new QrcodeView(activity);
        // A one-element array lets the lambda increment the count, since a Java lambda can capture
        // only effectively final locals.
        int[] reloads = {0};
        view.setReloadBlock(() -> {
            reloads[0]++;
            // The reload block is a Kotlin function returning Unit, so the Java lambda has to
            // return Unit.INSTANCE explicitly.
            return kotlin.Unit.INSTANCE;
        });

        view.showLoading(false);
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading_container).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.err_container).getVisibility());
        assertEquals("加载中", ((TextView) view.findViewById(R.id.tv_loading_tips)).getText().toString());

        view.showError(false);
        assertEquals(View.GONE, view.findViewById(R.id.loading_container).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.err_container).getVisibility());
        assertEquals("加载失败，点击重试", ((TextView) view.findViewById(R.id.tv_error_tips)).getText().toString());

        // Tapping the error overlay asks for a reload.
        view.findViewById(R.id.err_container).performClick();
        assertEquals(1, reloads[0]);
    }
}
