/*
 * Connects MinePicBookDownloadManagerFragment to its layout: the constructor finds each view in
 * the source view, stores it in the fragment's field and attaches click handlers for the
 * select-all and delete views. unbind undoes this by clearing every field and detaching both
 * listeners. Calling unbind a second time throws.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.picbook.R;

public class MinePicBookDownloadManagerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and the check in unbind uses this to reject a second call.
     */
    private MinePicBookDownloadManagerFragment target;

    /**
     * Kept so unbind can remove the listeners again; viewDelete serves the same purpose.
     */
    private View viewSelectAll;

    private View viewDelete;

    @UiThread
    public MinePicBookDownloadManagerFragment_ViewBinding(final MinePicBookDownloadManagerFragment target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has the wrong type, and the quoted text
        // names the field in that error.
        target.pbMemory = ((ProgressBar) Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_pb_memory, "field 'pbMemory'", ProgressBar.class));
        target.tvMemory = ((TextView) Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_tv_memory, "field 'tvMemory'", TextView.class));
        target.tvSelectedTips = ((TextView) Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_tv_selected_tips, "field 'tvSelectedTips'", TextView.class));
        // One lookup feeds both the tvSelectedAll field and the onClickSelectAll handler, so the
        // message names both.
        View view = Utils.findRequiredView(source, R.id.story_mine_download_manager_tv_select_all, "field 'tvSelectedAll' and method 'onClickSelectAll'");
        target.tvSelectedAll = ((TextView) Utils.castView(view, R.id.story_mine_download_manager_tv_select_all, "field 'tvSelectedAll'", TextView.class));
        viewSelectAll = view;
        // The debouncing listener drops rapid repeat taps, so select-all is not flipped twice by
        // one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectAll();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.story_mine_download_manager_tv_delete, "field 'tvDelete' and method 'onClickDeleteBtn'");
        target.tvDelete = ((TextView) Utils.castView(view2, R.id.story_mine_download_manager_tv_delete, "field 'tvDelete'", TextView.class));
        viewDelete = view2;
        // Delete taps are debounced in the same way, so a double tap does not open two confirm
        // dialogs.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDeleteBtn();
            }
        });
        target.refreshLayout = ((SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class));
        target.recyclerView = ((RecyclerView) Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class));
        target.recyclerViewFooter = ((LoadingMoreFooterView) Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        MinePicBookDownloadManagerFragment target = this.target;
        // Clearing twice is treated as an error and not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled so it no longer holds the views; updateMemoryInfo
        // checks for these nulls.
        target.pbMemory = null;
        target.tvMemory = null;
        target.tvSelectedTips = null;
        target.tvSelectedAll = null;
        target.tvDelete = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.recyclerViewFooter = null;

        // The listeners refer to the fragment, so they are removed before the views are released.
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
