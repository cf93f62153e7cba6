/*
 * Checks that CommonState wraps a content view in a load layout placed at the content's own index
 * in its parent, then shows the loading, error, empty and content states as the load layout's
 * first child. The error state's refresh button runs the given callback, and the empty state shows
 * the given string resource.
 */
package com.ralbetec.android.mvp.pageload.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.android.mvp.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonStateTest {

    @Test
    public void statesReplaceTheContentInItsPlaceAndRetryReloads() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        // A sibling added first puts the content at index 1, so the assertion below shows the
        // wrapper takes the content's place rather than being put first.
        parent.addView(new View(context));
        View content = new TextView(context);
        parent.addView(content);
        // One-element array so the retry lambda can count its calls.
        int[] loads = {0};

        CommonState state = new CommonState(content);
        assertSame(state.getLoadLayout(), parent.getChildAt(1));
        assertSame(content, state.getLoadLayout().getChildAt(0));

        state.showLoadingView();
        assertNotSame(content, state.getLoadLayout().getChildAt(0));

        state.showErrorView(() -> loads[0]++);
        // One click on the error view's refresh button must run the retry callback exactly once.
        state.getLoadLayout().findViewById(R.id.common_tv_error_refresh).performClick();
        assertEquals(1, loads[0]);

        state.showEmptyView(null, R.string.common_refresh);
        TextView describe = state.getLoadLayout().findViewById(R.id.common_tv_empty_describe);
        assertEquals(context.getString(R.string.common_refresh), describe.getText().toString());

        state.showContentView();
        // showContentView puts the original content instance back, not a copy.
        assertSame(content, state.getLoadLayout().getChildAt(0));
    }
}
