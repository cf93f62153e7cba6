/*
 * Drives the banner view inside a Robolectric activity: one test checks that automatic paging
 * resumes after a drag is released, the other that an empty item list adds no dots. Time moves
 * only when the test idles the main looper.
 */
package com.ralbetec.jalnoren.android.story.recommend.scrollbanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.story.bean.BannerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollBannerViewTest {

    @Test
    public void bannerAdvancesByItselfAfterTheUserDragsAndReleasesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BannerInfo.Banner> items = new ArrayList<>();
        // Three items give the pager a page after the first one to move to.
        for (int i = 0; i < 3; i++) {
            items.add(new BannerInfo.Banner());
        }
        BannerInfo info = new BannerInfo();
        info.setItems(items);
        ScrollBannerView banner = new ScrollBannerView(activity);
        banner.setData(info, null);
        activity.setContentView(banner, new ViewGroup.LayoutParams(300, 150));
        // Runs the main looper for 100 ms so layout and attach work settles before the pager is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = banner.findViewById(R.id.common_vp_banner_scroll);

        pager.beginFakeDrag();
        pager.endFakeDrag();
        // One interval of looper time after the release: the drag had no movement, so the pager is
        // still on page 0, and one automatic step lands on page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollController.INTERVAL_MS));

        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void bannerWithoutItemsShowsNoDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerInfo info = new BannerInfo();
        info.setItems(new ArrayList<>());
        ScrollBannerView banner = new ScrollBannerView(activity);
        banner.setData(info, null);
        // The other package's ScrollBannerView gets the same empty data; the test fails if that
        // call throws.
        new com.ralbetec.jalnoren.story.recommend.scrollbanner.ScrollBannerView(activity).setData(info, null);

        assertEquals(0, ((ViewGroup) banner.findViewById(R.id.common_ll_banner_scroll)).getChildCount());
    }
}
