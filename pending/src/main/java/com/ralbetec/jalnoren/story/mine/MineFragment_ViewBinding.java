/*
 * Assigns MineFragment's tab layout and pager from the root view, throwing if either id is
 * missing. unbind clears both fields, and a second unbind call throws.
 */
package com.ralbetec.jalnoren.story.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.core.service.widget.SlidingTabLayout;
import com.ralbetec.jalnoren.story.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.slidingTabLayout =
                Utils.findRequiredViewAsType(source, R.id.story_mine_stl_main,
                        "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager =
                Utils.findRequiredViewAsType(source, R.id.story_mine_vp_main, "field 'viewPager'",
                        ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // The check works because target is set to null right after, before the fields are
        // cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.viewPager = null;

    }
}
