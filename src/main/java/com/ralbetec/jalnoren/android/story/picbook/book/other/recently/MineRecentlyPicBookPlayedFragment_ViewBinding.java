/*
 * Binds the fragment's three views by id from a source view, and clears them again on unbind.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.recently;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.picbook.R;

public class MineRecentlyPicBookPlayedFragment_ViewBinding implements Unbinder {
    private MineRecentlyPicBookPlayedFragment target;

    @UiThread
    public MineRecentlyPicBookPlayedFragment_ViewBinding(MineRecentlyPicBookPlayedFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineRecentlyPicBookPlayedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.recyclerViewFooter = null;
    }
}
