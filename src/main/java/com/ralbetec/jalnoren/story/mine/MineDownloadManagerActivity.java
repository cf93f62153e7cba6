/*
 * Hosts MineDownloadManagerFragment in the shared fragment-container layout without a toolbar, and
 * passes the launching intent's extras to the fragment as its arguments.
 */
package com.ralbetec.jalnoren.story.mine;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.R;

public class MineDownloadManagerActivity extends BaseActivity {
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
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            MineDownloadManagerFragment fragment = new MineDownloadManagerFragment();
            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.story_common_activity_fragment, fragment);
            // The commit goes through even if the activity state is already saved, instead of
            // throwing.
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void loadData() {

    }
}
