/*
 * Screen that lists the albums of one scene: it places an AlbumListFragment in the main container
 * and an AudioBottomPlayerFragment in the bottom player slot, then sets up the toolbar with a back
 * button and a title from the intent. It has no presenter, and loadData does nothing, because the
 * list fragment does its own loading.
 */
package com.ralbetec.jalnoren.story.album;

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
 * 专辑列表
 */
public class AlbumListActivity extends BaseActivity {

    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;

    @Override
    protected IPresenter initPresenter() {
        // No presenter; the hosted fragment owns data loading.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        initToolbar();
        // The fragments are added only on a fresh start; after recreation the FragmentManager
        // restores them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            AlbumListFragment albumListFragment = new AlbumListFragment();
            // Passes every intent extra through, which is how the fragment gets scene_id and
            // scene_name.
            albumListFragment.setArguments(getIntent().getExtras());
            fragmentTransaction.add(R.id.story_common_activity_fragment, albumListFragment);
            fragmentTransaction.add(R.id.story_bottom_player_fl_layout, new AudioBottomPlayerFragment());
            // Commits even if the activity state has already been saved, accepting that this
            // transaction may be lost on restore instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        leftTextView = (TextView) getToolbarLeftView();
        titleTextView = (TextView) getToolbarTitleView();
        rightTextView = (TextView) getToolbarRightView();

        if (leftTextView != null) {
            Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws using the drawable's own bounds, so without this
            // setBounds call the back icon would have zero size.
            backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
            // The padding value is in pixels, not dp.
            leftTextView.setCompoundDrawablePadding(12);
            leftTextView.setCompoundDrawables(backDrawable, null, null, null);
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (titleTextView != null) {
            // The activity must be started with extras; the title falls back to 专辑列表 only when
            // scene_name is missing from them.
            Bundle extras = getIntent().getExtras();
            String sceneName = extras.getString("scene_name", "专辑列表");
            titleTextView.setText(sceneName);
        }
    }
}
