/*
 * Hosts a single AudioListFragment in the common fragment container and hands it the launching
 * intent's extras as its arguments.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

public class AudioListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            AudioListFragment fragment = new AudioListFragment();
            fragment.setArguments(getIntent().getExtras());
            fragmentTransaction.add(R.id.story_common_activity_fragment, fragment);
            // commitAllowingStateLoss lets the transaction go through even after state was saved.
            // The cost is that the change may be missing from that saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void loadData() {

    }
}
