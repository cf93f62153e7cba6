/*
 * Attaches LoadingMoreFooterView to a SmartRefreshLayout that wraps an empty RecyclerView. It then
 * drives the footer through onStateChanged directly and through setNoMoreData on the layout,
 * reading the title text and the arrow after each step. Expected hints are compared against the
 * footer's own releaseHint, loadingHint and noMoreHint fields rather than literals.
 */
package com.ralbetec.jalnoren.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingMoreFooterViewTest {

    @Test
    public void footerFollowsTheRefreshLayoutAndStopsAtNoMoreData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.addView(new RecyclerView(activity));
        LoadingMoreFooterView footer = new LoadingMoreFooterView(activity);
        layout.setRefreshFooter(footer);
        activity.setContentView(layout);
        // assertSame confirms the layout holds this exact instance as its footer, so the state
        // calls made on footer below reach the footer the layout uses.
        assertSame(footer, layout.getRefreshFooter());

        // Each call passes the old state and then the new one. Moving from None to ReleaseToLoad
        // gives releaseHint, and moving from ReleaseToLoad to Loading gives loadingHint.
        footer.onStateChanged(layout, RefreshState.None, RefreshState.ReleaseToLoad);
        assertEquals(LoadingMoreFooterView.releaseHint, footer.getTitleText().getText().toString());
        footer.onStateChanged(layout, RefreshState.ReleaseToLoad, RefreshState.Loading);
        assertEquals(LoadingMoreFooterView.loadingHint, footer.getTitleText().getText().toString());

        // setNoMoreData is called on the layout, not on the footer, so the hint and arrow changes
        // below show the layout passing the no-more state on to its footer.
        layout.setNoMoreData(true);
        assertEquals(LoadingMoreFooterView.noMoreHint, footer.getTitleText().getText().toString());
        assertEquals(View.GONE, footer.getArrowView().getVisibility());
        // Later state changes leave the no-more hint in place, and finishing takes no delay.
        footer.onStateChanged(layout, RefreshState.None, RefreshState.PullUpToLoad);
        assertEquals(LoadingMoreFooterView.noMoreHint, footer.getTitleText().getText().toString());
        assertEquals(0, footer.onFinish(layout, true));
    }
}
