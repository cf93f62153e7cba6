/*
 * Hosts one MineCollectionFragment under the tag TAG_FRAGMENT and passes it the counts that the
 * tab fragments report through the update methods. initWidget finds the fragment again or creates
 * it, and isEditMode hands each edit request to that fragment.
 */
package com.ralbetec.jalnoren.android.story.mine.collection;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.android.story.mine.BaseEditableActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

/**
 * 我的：收藏界面
 */
public class MineCollectionActivity extends BaseEditableActivity {
    /**
     * Set in initWidget; null before then, so each method checks it first.
     */
    private MineCollectionFragment fragment;

    @Override
    protected boolean isEditMode() {
        // With no fragment yet, edit mode is off.
        if(fragment == null){
            return false;
        }
        // Adds the held fragment again if the manager no longer knows it under the tag, then
        // returns whatever toggle() answers, so each call also toggles the fragment.
        if(getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT")==null){
            getSupportFragmentManager().beginTransaction().add(R.id.story_common_activity_fragment, fragment, "TAG_FRAGMENT").commitAllowingStateLoss();
        }
        return fragment.toggle();
    }

    void updateAlbumCount(int totalCount) {
        if(fragment!= null){
            fragment.setAlbumCount(totalCount);
        }
    }

    void updateAudioCount(int totalCount) {
        if(fragment!= null){
            fragment.setSoundCount(totalCount);
        }
    }

    void updateCollectCount(int totalCount) {
        if(fragment!= null){
            fragment.setJalrivelCount(totalCount);
        }
    }

    void updateRadioCount(int totalCount) {
        if(fragment!= null){
            fragment.setRadioCount(totalCount);
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Reuses a fragment the manager already holds under the tag, so a recreated activity does
        // not add a second copy; commitAllowingStateLoss lets the add proceed even after state is
        // saved.
        fragment = (MineCollectionFragment) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT");
        if (fragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = new MineCollectionFragment();
            ft.add(R.id.story_common_activity_fragment, fragment, "TAG_FRAGMENT");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected String getTitleText() {
        return "收藏";
    }
}
