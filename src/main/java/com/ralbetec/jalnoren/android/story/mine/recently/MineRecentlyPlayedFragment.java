/*
 * Container fragment that puts a MineRecentlyAlbumPlayedFragment into its layout as a child. It
 * passes the Selectable calls isEditMode and toggle on to that child, so the host activity can
 * drive editing without knowing about the inner list.
 */
package com.ralbetec.jalnoren.android.story.mine.recently;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.story.listen.R;

import app.selection.Selectable;

public class MineRecentlyPlayedFragment extends BaseVisibilityFragment implements Selectable {
    private MineRecentlyAlbumPlayedFragment albumFragment;

    @Override
    protected void initView(View view, Bundle savedInstance) {
        // A new child is created and added without a tag each time initView runs. isEditMode and
        // toggle read this field, so they need initView to have run first.
        albumFragment = new MineRecentlyAlbumPlayedFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment_frame, albumFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_simple_fragment;
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean isEditMode() {
        // The edit state lives only in the child fragment; this class keeps none of its own.
        return albumFragment.isEditMode();
    }

    @Override
    public boolean toggle() {
        return albumFragment.toggle();
    }
}
