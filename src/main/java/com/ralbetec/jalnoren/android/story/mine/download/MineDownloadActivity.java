/*
 * Hosts MineDownloadFragment, passes the edit toggle to it, and relays row counts from the album
 * and audio download pages to it.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

import android.os.Bundle;

import com.ralbetec.jalnoren.android.story.mine.BaseEditableActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

/**
 * 我的-下载
 */
public class MineDownloadActivity extends BaseEditableActivity {

    /**
     * Assigned in initWidget. updateItemCount and updateItemCountLabel null-check it, but
     * isEditMode does not.
     */
    private MineDownloadFragment downloadFragment;//Fragment

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "下载";
    }

    /**
     * Each call goes through the fragment's toggle and returns the edit state it reports.
     */
    @Override
    protected boolean isEditMode() {
        return downloadFragment.toggle();//这里返回的是 是否显示在编辑模式
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        //初始化Fragment
        downloadFragment = (MineDownloadFragment) getSupportFragmentManager()
                .findFragmentByTag("TAG_MINE_DOWNLOAD_FRAGMENT");
        // Looking the tag up first reuses a fragment the manager already holds, such as one
        // restored after recreation, so a second copy is not added.
        if (downloadFragment == null) {
            downloadFragment = new MineDownloadFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.story_common_activity_fragment, downloadFragment, "TAG_MINE_DOWNLOAD_FRAGMENT")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Album page counts go to setAlbumCount, and audio page counts in updateItemCountLabel go to
     * setAudioCount.
     */
    void updateItemCount(int count) {
        if (downloadFragment != null) {
            downloadFragment.setAlbumCount(count);
        }
    }

    void updateItemCountLabel(int count) {
        if (downloadFragment != null) {
            downloadFragment.setAudioCount(count);
        }
    }
}
