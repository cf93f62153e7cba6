/*
 * Connects MineDownloadManagerFragment to its inflated layout. The constructor looks up each bound
 * view by id and assigns it to the fragment's matching field. It also wires the select-all and
 * delete views to the fragment's click handlers through debouncing listeners. unbind undoes this
 * by nulling those fields and removing both listeners, and it may run only once.
 */
package com.ralbetec.jalnoren.story.mine;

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
import com.ralbetec.jalnoren.story.R;

public class MineDownloadManagerFragment_ViewBinding implements Unbinder {

    /**
     * The fragment stays non-null until unbind, which uses it to detect a second call.
     */
    private MineDownloadManagerFragment target;
    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View viewSelectAll;
    private View viewDelete;

    @UiThread
    public MineDownloadManagerFragment_ViewBinding(final MineDownloadManagerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.toolbar_tv_left = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_left, "field 'toolbar_tv_left'", TextView.class);
        target.toolbar_tv_right = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_right, "field 'toolbar_tv_right'", TextView.class);
        target.toolbar_tv_title = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_title, "field 'toolbar_tv_title'", TextView.class);

        target.pbMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_pb_memory, "field 'pbMemory'", ProgressBar.class);
        target.tvMemory = Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_tv_memory, "field 'tvMemory'", TextView.class);
        target.tvSelectedTips = Utils.findRequiredViewAsType(source, R.id.story_mine_download_manager_tv_selected_tips, "field 'tvSelectedTips'", TextView.class);
        // One lookup serves both the field and the click binding, and castView checks its type
        // before the assignment.
        View view = Utils.findRequiredView(source, R.id.story_mine_download_manager_tv_select_all, "field 'tvSelectedAll' and method 'onClickSelectAll'");
        target.tvSelectedAll = Utils.castView(view, R.id.story_mine_download_manager_tv_select_all, "field 'tvSelectedAll'", TextView.class);
        viewSelectAll = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a fast double tap does not toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_mine_download_manager_tv_delete, "field 'tvDelete' and method 'onClickDeleteBtn'");
        target.tvDelete = Utils.castView(view, R.id.story_mine_download_manager_tv_delete, "field 'tvDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDeleteBtn();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MineDownloadManagerFragment target = this.target;
        // A second call throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_tv_left = null;
        target.toolbar_tv_right = null;
        target.toolbar_tv_title = null;
        target.pbMemory = null;
        target.tvMemory = null;
        target.tvSelectedTips = null;
        target.tvSelectedAll = null;
        target.tvDelete = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.recyclerViewFooter = null;
        // The listeners are removed so the views no longer reference the fragment after unbinding.
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;

    }
}
