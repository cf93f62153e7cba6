/*
 * Closes the car-play disfollow overlay when disfollow mode ends, following the same steps as the
 * dislike listener. The play mode is restored if it is 2 and the menu fades back in. The overlay's
 * mask and list then fade out together, and the overlay leaves disfollow mode. Finally a
 * DisfollowEvent built with false, the confirmed flag and 1 is passed to EventBus.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.ss.android.ugc.aweme.carplay.playmode.PlayMode;
import com.ss.android.ugc.aweme.feed.event.DisfollowEvent;
import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout$2;

import org.greenrobot.eventbus.EventBus;

final class CarPlayMainActivity$3 implements DisFollowAwemeLayout.OnDisfollowListener {
    final CarPlayMainActivity activity;

    CarPlayMainActivity$3(CarPlayMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onDisfollowModeChanged(boolean confirmed) {
        if (PlayMode.getMode() == 2) {
            PlayMode.restoreMode();
        }

        activity.carplayMenuFragment.fadeIn();
        activity.mDisFollowAwemeLauout.resetAnimation();
        // The mask fades out over 150 ms and the list over 200 ms. The activity's opening fade
        // runs 150 ms for the mask and 300 ms for the list.
        ObjectAnimator maskAnimator =
            ObjectAnimator.ofFloat(activity.mDisFollowAwemeLauout.maskView, "alpha", 1.0F, 0.0F);
        maskAnimator.setDuration(150L);
        ObjectAnimator listAnimator =
            ObjectAnimator.ofFloat(activity.mDisFollowAwemeLauout.listView, "alpha", 1.0F, 0.0F);
        listAnimator.setDuration(200L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(maskAnimator).with(listAnimator);
        animatorSet.start();
        // The layout's own DisFollowAwemeLayout$2 listener is attached to this set, so it reacts
        // when the fade-out animation runs.
        animatorSet.addListener(new DisFollowAwemeLayout$2(activity.mDisFollowAwemeLauout));
        activity.mDisFollowAwemeLauout.setInDisfollowMode(false);
        // The mode is checked again after restoreMode, so PlayMode(1) is sent only if the mode is
        // still 2.
        if (PlayMode.getMode() == 2) {
        EventBus.c().l(new PlayMode(1));
        }

        EventBus.c().l(new DisfollowEvent(false, confirmed, 1));
    }
}
