/*
 * Wires the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. The constructor fills six fields with Utils.findRequiredViewAsType, which fails
 * with a message naming the field if a view is missing or of another type. unbind may run only
 * once: it clears the stored target first, so a second call throws IllegalStateException, and it
 * then sets each view field to null so the fragment stops holding those views.
 */
package com.ralbetec.jalnoren.story.hicar.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.hicar.R;

public class AlbumDetailAudioListFragment_ViewBinding implements Unbinder {
    private AlbumDetailAudioListFragment target;

    @UiThread
    public AlbumDetailAudioListFragment_ViewBinding(AlbumDetailAudioListFragment target, View source) {
        // The target is kept only so unbind can reach the same fragment later.
        this.target = target;

        target.clDetailContainer = Utils.findRequiredViewAsType(source, R.id.story_album_detail_cl_detail, "field 'clDetailContainer'", ConstraintLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.hicar_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
        target.detail_iv_img = Utils.findRequiredViewAsType(source, R.id.hicar_album_detail_iv_img, "field 'detail_iv_img'", ImageView.class);
        target.detail_tv_update_tips = Utils.findRequiredViewAsType(source, R.id.hicar_album_detail_tv_update_tips, "field 'detail_tv_update_tips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AlbumDetailAudioListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields is what lets a repeated call detect that the
        // bindings are already gone.
        this.target = null;

        target.clDetailContainer = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.recyclerViewFooter = null;
        target.detail_iv_img = null;
        target.detail_tv_update_tips = null;
    }
}
