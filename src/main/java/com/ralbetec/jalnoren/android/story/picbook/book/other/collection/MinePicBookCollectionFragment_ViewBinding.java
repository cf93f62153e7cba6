/*
 * Binds the fragment's three view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks up each id under source and casts the result to the
 * field's type. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type,
 * naming the field in its message. unbind clears target before nulling the fields, so a second
 * unbind throws IllegalStateException.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.picbook.R;

public class MinePicBookCollectionFragment_ViewBinding implements Unbinder {
    private MinePicBookCollectionFragment target;

    @UiThread
    public MinePicBookCollectionFragment_ViewBinding(MinePicBookCollectionFragment target, View source) {
        this.target = target;

        // Ids come from R here, while the fragment's annotations use R2. Both must name the same
        // layout views.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePicBookCollectionFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.recyclerViewFooter = null;
    }
}
