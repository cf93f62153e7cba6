/*
 * Closes the car-play dislike overlay when dislike mode ends. The play mode is restored if it is
 * 2, the menu fades back in, and the overlay is hidden and taken out of dislike mode. A closing
 * event built with false, the confirmed flag and 1 is then passed to EventBus. When the nearby
 * page is the current tab that event is a NearbyDislikeEvent; on any other tab it is a
 * DislikeEvent that also carries the current page name.
 */
package com.ss.android.ugc.aweme.carplay.main;

import com.ss.android.ugc.aweme.carplay.nearby.ui.NearbyPageFragment;
import com.ss.android.ugc.aweme.carplay.playmode.PlayMode;
import com.ss.android.ugc.aweme.feed.event.DislikeEvent;
import com.ss.android.ugc.aweme.feed.event.NearbyDislikeEvent;
import com.ss.android.ugc.aweme.feed.ui.DisLikeAwemeLayout;

import org.greenrobot.eventbus.EventBus;

final class CarPlayMainActivity$2 implements DisLikeAwemeLayout.OnDislikeListener {
    final CarPlayMainActivity activity;

    CarPlayMainActivity$2(CarPlayMainActivity activity) {
         this.activity = activity;
    }


    @Override
    public final void onDislikeModeChanged(boolean confirmed) {
       if (PlayMode.getMode() == 2) {
          PlayMode.restoreMode();
       }

       activity.carplayMenuFragment.fadeIn();
       activity.mDisLikeAwemeLayout.hide();
       activity.mDisLikeAwemeLayout.setInDislikeMode(false);
       // The mode is read again after restoreMode, so PlayMode(1) is sent only if restoring left
       // the mode at 2.
       if (PlayMode.getMode() == 2) {
          EventBus.c().l(new PlayMode(1));
       }

       if (!(activity.carplayMenuFragment.currentFragment instanceof NearbyPageFragment)) {
          String pageName = PageNameProvider.getPageName();
          EventBus.c().l(new DislikeEvent(false, confirmed, 1, pageName));
       } else {
          EventBus.c().l(new NearbyDislikeEvent(false, confirmed, 1));
       }
    }
}
