/*
 * Hosts a ScenesAudioListFragment in a single container and does nothing else; it has no toolbar,
 * presenter or data loading of its own.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

public class ScenesAudioListActivity extends BaseActivity {


    @Override
    public void loadData() {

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
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }



    @Override
    protected void initWidget(Bundle state) {
        // Runs only on a fresh start, because after a restore the fragment manager re-adds the
        // saved fragment and adding another would stack a second copy. The intent extras pass
        // through unchanged as the fragment's arguments.
        if (state == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ScenesAudioListFragment productFragment = new ScenesAudioListFragment();
            productFragment.setArguments(getIntent().getExtras());
            ft.add(R.id.story_common_activity_fragment, productFragment);
            ft.commitAllowingStateLoss();
        }
    }

}
