/*
 * Connects RecommendFragment to its toolbar views, refresh layout, list, footer and loading
 * container, and wires a debounced click on the baby age segment row to the fragment's handler.
 * unbind nulls every bound field and detaches that click listener, and it may run only once. The
 * toolbar title and right text use common_main_toolbar ids, so the inflated view must contain that
 * shared toolbar besides the recommend views.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;

public class RecommendFragment_ViewBinding implements Unbinder {

    private RecommendFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment has no field for this row.
     */
    private View babyAgeSegmentView;

    /**
     * Must run on the main thread; each lookup fails with its description if the id is missing
     * from source, so every id here must be in the inflated layout.
     */
    @UiThread
    public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
        this.target = target;

        View view;
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_right, "field 'tv_right'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.common_main_toolbar_tv_title, "field 'tv_title'", TextView.class);
        target.tvToolbarBabyAgeSegment = Utils.findRequiredViewAsType(source, R.id.story_recommend_toolbar_tv_baby_age_segment, "field 'tvToolbarBabyAgeSegment'", TextView.class);
        target.ivToolbarBabyAgeSegment = Utils.findRequiredViewAsType(source, R.id.story_recommend_toolbar_iv_baby_age_segment, "field 'ivToolbarBabyAgeSegment'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recommend_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
        target.clLoading = Utils.findRequiredViewAsType(source, R.id.story_recommend_cl_loading, "field 'clLoading'", ConstraintLayout.class);
        // The row is looked up untyped since only its click matters; unlike the other handlers in
        // these bindings, this one receives the clicked view v.
        view = Utils.findRequiredView(source, R.id.story_recommend_toolbar_rl_baby_age_segment, "method 'onClickToolbarBabyAgeSegment'");
        babyAgeSegmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToolbarBabyAgeSegment(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_right = null;
        target.tv_title = null;
        target.tvToolbarBabyAgeSegment = null;
        target.ivToolbarBabyAgeSegment = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.recyclerViewFooter = null;
        target.clLoading = null;

        // Removing the listener drops the view's reference to the captured target.
        babyAgeSegmentView.setOnClickListener(null);
        babyAgeSegmentView = null;

    }
}
