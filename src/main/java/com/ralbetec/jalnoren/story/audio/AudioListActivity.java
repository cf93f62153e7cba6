/*
 * Hosts an AudioListFragment full-screen without a toolbar, handing the launching intent's extras
 * to it as arguments.
 */
package com.ralbetec.jalnoren.story.audio;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.R;

public class AudioListActivity extends BaseActivity {
    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Only on a first creation: after recreation the fragment manager restores the fragment it
        // already holds, and adding again would stack a second copy.
        if(savedInstanceState == null){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            AudioListFragment fragment = new AudioListFragment();
            fragment.setArguments(getIntent().getExtras());
            ft.add(R.id.story_common_activity_fragment, fragment);
            // Commits even if state was already saved, accepting that this add can be lost on a
            // later restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void loadData() {
    }
}
