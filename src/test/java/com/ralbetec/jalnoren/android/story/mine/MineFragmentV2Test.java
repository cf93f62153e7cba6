package com.ralbetec.jalnoren.android.story.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ralbetec.jalnoren.core.mvp.BaseMvpActivity;
import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.android.story.playrecently.PlayRecentlyManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import navigation.AccountHelper;

/**
 * The mine page listens to the recent-play records while it lives, and lets go of them when it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentV2Test {

    /** The mine page's pages live in an activity of this base. */
    public static class Host extends BaseMvpActivity<IPresenter<BaseView>, BaseView> {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected IPresenter<BaseView> initPresenter() {
            return null;
        }

        @Override
        protected void initWidget(Bundle savedInstanceState) {
        }

        @Override
        public void loadData() {
        }
    }

    @Test
    public void aDestroyedMinePageNoLongerListensToRecentPlays() throws Exception {
        // the account service that the page asks whether a user is signed in, as the home page registers it
        AccountHelper.AccountState.Companion.initAccountSdk(RuntimeEnvironment.getApplication(), false, "");
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        MineFragmentV2 mine = new MineFragmentV2();
        fragments.beginTransaction().add(android.R.id.content, mine).commitNow();
        assertTrue(recentPlayObservers().contains(mine));

        fragments.beginTransaction().remove(mine).commitNow();
        assertFalse(recentPlayObservers().contains(mine));
    }

    private static List<?> recentPlayObservers() throws Exception {
        Field observers = PlayRecentlyManage.class.getDeclaredField("observers");
        observers.setAccessible(true);
        return (List<?>) observers.get(PlayRecentlyManage.getInstance());
    }
}
