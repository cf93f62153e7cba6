/*
 * Hosts the album detail screen by showing the toolbar and placing two fragments into the layout's
 * containers. On a fresh start, the detail fragment receives the launching intent's extras as
 * arguments, and an audio bottom player fills the second container. After recreation, the existing
 * detail fragment is looked up instead of being recreated. A new intent hands its extras to the
 * same fragment and asks it to reload if the album changed.
 */
package com.ralbetec.jalnoren.story.album;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.audio.AudioBottomPlayerFragment;

/**
 * 专辑详情
 *
 */
public class AlbumDetailActivity extends BaseActivity {
    /**
     * Held so that onNewIntent can reach the fragment; on recreation it is re-read from the
     * fragment manager rather than rebuilt.
     */
    private AlbumDetailFragment detailFragment;


    private TextView toolbarLeftView;
    private TextView toolbarTitleView;
    private TextView toolbarRightView;



    @Override
    protected void initWidget(Bundle savedInstanceState) {

        initToolbar();


        //创建主Fragment
        if (savedInstanceState == null) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            detailFragment = new AlbumDetailFragment();
            detailFragment.setArguments(getIntent().getExtras());
            ft.add(R.id.story_common_activity_fragment, detailFragment);
            ft.add(R.id.story_bottom_player_fl_layout, new AudioBottomPlayerFragment());
            // Commits even if the activity's state was already saved, accepting that this
            // transaction could be lost.
            ft.commitAllowingStateLoss();
        } else {
            // The fragment manager has already restored the fragments, so adding them again would
            // stack duplicates.
            detailFragment = (AlbumDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.story_common_activity_fragment);
        }
    }


    @Override
    public void loadData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setArguments throws IllegalStateException once the fragment's state is saved; the catch
        // then logs and skips the reload.
        try {
            detailFragment.setArguments(intent.getExtras());
            detailFragment.reloadIfAlbumChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        toolbarLeftView = (TextView) getToolbarLeftView();
        toolbarTitleView = (TextView) getToolbarTitleView();
        toolbarRightView = (TextView) getToolbarRightView();

        if (toolbarLeftView != null) {
            Drawable dra = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
            // size is used.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            toolbarLeftView.setCompoundDrawablePadding(12);
            toolbarLeftView.setCompoundDrawables(dra, null, null, null);
            toolbarLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (toolbarTitleView != null) {
            // Falls back to the default title when the extras hold no "album_name".
            toolbarTitleView.setText(getIntent().getExtras().getString("album_name", "专辑详情"));
        }
    }

    public void hideToolbar() {
        // GONE also frees the toolbar's layout space, unlike INVISIBLE.
        getToolbar().setVisibility(View.GONE);
    }


}
