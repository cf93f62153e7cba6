/*
 * Binds MainFragment's view fields and click handlers from a root view, and clears them again. The
 * constructor looks up each required view by id, writes it into the fragment's fields, and wraps
 * the two nav-bar containers in debouncing listeners that call the fragment's tab methods. unbind
 * may run only once; it nulls the fields and detaches the listeners from the views kept in
 * listenNavView and mineNavView.
 */
package com.ralbetec.jalnoren.android.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralbetec.jalnoren.story.R;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private MainFragment target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View listenNavView;
    private View mineNavView;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string names the field in that error.
        target.ivNavBarListen = Utils.findRequiredViewAsType(source, R.id.story_main_nav_bar_iv_listen, "field 'ivNavBarListen'", LottieAnimationView.class);
        target.tvNavBarListen = Utils.findRequiredViewAsType(source, R.id.story_main_nav_bar_tv_listen, "field 'tvNavBarListen'", TextView.class);
        target.ivNavBarMine = Utils.findRequiredViewAsType(source, R.id.story_main_nav_bar_iv_mine, "field 'ivNavBarMine'", LottieAnimationView.class);
        target.tvNavBarMine = Utils.findRequiredViewAsType(source, R.id.story_main_nav_bar_tv_mine, "field 'tvNavBarMine'", TextView.class);
        target.vp_main = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'vp_main'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.story_main_nav_bar_rl_listen, "method 'onClickNavBarListenItem'");
        listenNavView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one, so a fast double tap switches tabs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavBarListenItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_main_nav_bar_rl_mine, "method 'onClickNavBarMineItem'");
        mineNavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavBarMineItem();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNavBarListen = null;
        target.tvNavBarListen = null;
        target.ivNavBarMine = null;
        target.tvNavBarMine = null;
        target.vp_main = null;

        listenNavView.setOnClickListener(null);
        listenNavView = null;
        mineNavView.setOnClickListener(null);
        mineNavView = null;
    }
}
