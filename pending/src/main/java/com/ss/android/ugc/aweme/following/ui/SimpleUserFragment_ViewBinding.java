/*
 * Connects a SimpleUserFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by resource id inside the given root view and stores it in a
 * field of the fragment. The lookup fails with an exception if the id is missing or the view has
 * the wrong type, with the quoted field name in the message. It also routes back-button clicks to
 * the fragment's onClick. unbind reverses all of this exactly once.
 */
package com.ss.android.ugc.aweme.following.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshLayout;
import com.ss.android.ugc.aweme.common.widget.LoadingStatusView;

public class SimpleUserFragment_ViewBinding implements Unbinder {
    private SimpleUserFragment target;
    /**
     * Kept only so unbind can detach the click listener that the constructor installs.
     */
    private View backButtonView;

    public SimpleUserFragment_ViewBinding(final SimpleUserFragment target, View view) {
        this.target = target;
        int mUid = R.id.title;
        target.mTitleView = Utils.findRequiredViewAsType(view, mUid, "field 'mTitleView'", TextView.class);
        mUid = R.id.back_btn;
        // The view is fetched once as a plain View, so the same instance serves both the typed
        // field and the listener.
        View backButton = Utils.findRequiredView(view, mUid, "field 'mBackView' and method 'onClick'");
        target.mBackView = Utils.castView(backButton, mUid, "field 'mBackView'", ImageView.class);
        backButtonView = backButton;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so
        // onClick is not run twice for a double tap.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(view, R.id.listview, "field 'mListView'", RecyclerView.class);
        target.mEmptyHintView = Utils.findRequiredViewAsType(view, R.id.hint_text, "field 'mEmptyHintView'", TextView.class);
        target.mStatusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'mStatusView'", LoadingStatusView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.followerFollowingCount = Utils.findRequiredViewAsType(view, R.id.follower_following_count, "field 'followerFollowingCount'", TextView.class);
    }

    @Override
    public void unbind() {
        SimpleUserFragment target = this.target;
        // A null target marks bindings that are already cleared, so a second call throws instead
        // of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitleView = null;
            target.mBackView = null;
            target.mListView = null;
            target.mEmptyHintView = null;
            target.mStatusView = null;
            target.mRefreshLayout = null;
            target.followerFollowingCount = null;
            // The listener is removed because the anonymous class keeps a reference to the
            // fragment.
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
        }
    }
}
