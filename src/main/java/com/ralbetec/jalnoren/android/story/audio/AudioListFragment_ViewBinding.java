/*
 * Looks up six views of the list fragment by id and writes them straight into its package-visible
 * fields. These are the three toolbar texts, the refresh layout, the RecyclerView and the loading
 * footer. unbind nulls those fields and refuses a second call. No listeners are attached here, so
 * the fragment sets up its own clicks.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class AudioListFragment_ViewBinding implements Unbinder {
    private AudioListFragment target;

    @UiThread
    public AudioListFragment_ViewBinding(AudioListFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is not found or the view is not of the given class. The
        // quoted text names the field in that error.
        target.toolbar_tv_left = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_left, "field 'toolbar_tv_left'", TextView.class);
        target.toolbar_tv_right = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_right, "field 'toolbar_tv_right'", TextView.class);
        target.toolbar_tv_title = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_title, "field 'toolbar_tv_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local copy before clearing this.target, so the fields can still be nulled after
        // the binding is marked unbound.
        AudioListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_tv_left = null;
        target.toolbar_tv_right = null;
        target.toolbar_tv_title = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.recyclerViewFooter = null;
    }
}
