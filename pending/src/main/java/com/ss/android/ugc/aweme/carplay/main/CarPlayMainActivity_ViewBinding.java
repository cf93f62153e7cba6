/*
 * Binds three required views from a source view onto a CarPlayMainActivity's fields by id and
 * expected type, and clears those fields again on unbind. The target is kept only so unbind can
 * reach it.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.DisLikeAwemeLayout;

public class CarPlayMainActivity_ViewBinding implements Unbinder {
    private CarPlayMainActivity target;

    public CarPlayMainActivity_ViewBinding(CarPlayMainActivity target, View source) {
        this.target = target;

        // Each lookup passes the field's description, so a missing or wrongly typed view reports
        // which field failed.
        target.mDisLikeAwemeLayout = Utils
                .findRequiredViewAsType(source, R.id.dislike_layout, "field 'mDisLikeAwemeLayout'", DisLikeAwemeLayout.class);
        target.mDisFollowAwemeLauout = Utils
                .findRequiredViewAsType(source, R.id.disfollow_layout, "field 'mDisFollowAwemeLauout'", DisFollowAwemeLayout.class);
        target.fragmentLeft = Utils
                .findRequiredViewAsType(source, R.id.fragment_left, "field 'fragmentLeft'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CarPlayMainActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDisLikeAwemeLayout = null;
        target.mDisFollowAwemeLauout = null;
        target.fragmentLeft = null;
    }
}
