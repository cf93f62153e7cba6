/*
 * Binds the ad container view into AdSplashFragment and clears it on unbind; a second unbind
 * throws.
 */
package com.ralbetec.jalnoren.android.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

/**
 * 开屏广告界面
 */
public class AdSplashFragment_ViewBinding implements Unbinder {
    private AdSplashFragment target;

    @UiThread
    public AdSplashFragment_ViewBinding(AdSplashFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks the container id or the view found there is not a ViewGroup.
        target.fl_ad_container = Utils.findRequiredViewAsType(source, R.id.splash_fl_ad_container, "field 'fl_ad_container'",
                ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdSplashFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_ad_container = null;
    }
}
