/*
 * Screen titled "recently played" that hosts a MineRecentlyPlayedFragment under a fixed tag.
 * initWidget reuses the fragment the manager finds under that tag, or adds a new one. isEditMode
 * adds the held fragment again when the tag lookup finds nothing. It then returns
 * fragment.toggle(), so each call switches the fragment's edit state. The screen has no presenter
 * and loads no data itself.
 */
package com.ralbetec.jalnoren.android.story.mine.recently;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.android.story.mine.BaseEditableActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

public class MineRecentlyPlayedActivity extends BaseEditableActivity {
    private MineRecentlyPlayedFragment fragment;
    @Override
    protected boolean isEditMode() {
        // The tag lookup comes first, so the held fragment is only added when the manager has no
        // fragment under that tag.
        if (getSupportFragmentManager().findFragmentByTag("TAG_RECENTLY_PLAYED_FRAGMENT") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.story_common_activity_fragment,
                    fragment, "TAG_RECENTLY_PLAYED_FRAGMENT").commitAllowingStateLoss();
        }

        if (fragment == null) {
            return false;
        }
        // The edit state is switched through toggle, and the result of toggle is returned.
        return fragment.toggle();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // When the activity is recreated, the fragment manager restores the fragment, and the tag
        // lookup picks it up instead of adding a second copy.
        fragment = (MineRecentlyPlayedFragment) getSupportFragmentManager().findFragmentByTag("TAG_RECENTLY_PLAYED_FRAGMENT");
        if (fragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = new MineRecentlyPlayedFragment();
            transaction.add(R.id.story_common_activity_fragment, fragment,
                    "TAG_RECENTLY_PLAYED_FRAGMENT");
            // commitAllowingStateLoss does not throw when the activity's state has already been
            // saved, but that transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected String getTitleText() {
        return "最近播放";
    }
}
