/*
 * Hosts the batch-delete screen for downloads, choosing the fragment from the download_manage_type
 * extra and styling the shared toolbar with a back button and a title. Only type 0 maps to a
 * fragment, the audio manager; any other type adds nothing. When the activity is recreated from
 * saved state, it does not restore the fragment but relaunches itself through the router with the
 * saved type and finishes.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineDownloadManagerActivity extends BaseActivity {
    private TextView rightView,titleView,leftView;

    /**
     * Appended to the toolbar title. It defaults to the audio label, so other types get the same
     * title.
     */
    private String typeName = "音频";


    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        Fragment fragment = null;
        if (savedInstanceState == null) {
            int type = getIntent().getIntExtra("download_manage_type", 0);
            if (type == 0) {
                fragment = new MineDownloadAudioManagerFragment();
                typeName = "音频";
            }

            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // The fragment receives all intent extras as its arguments and is tagged
                // DownloadManagerFragment in the container.
                fragment.setArguments(getIntent().getExtras());
                ft.add(R.id.story_common_activity_fragment, fragment, "DownloadManagerFragment");
                // commitAllowingStateLoss lets the add go through even if state has already been
                // saved.
                ft.commitAllowingStateLoss();
            }
        }else {
            int type = savedInstanceState.getInt("download_manage_type");
            // The saved type feeds a fresh launch of this screen, and the recreated instance then
            // finishes.
            ARouter.getInstance().build("/listen/download/manager").withInt("download_manage_type",type).navigation();
            finish();
        }


        // The toolbar is set up in both branches, including the one that finishes.
        initToolbar3();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The type is read from the intent, defaulting to 0, so the relaunch in initWidget opens
        // the same screen.
        outState.putInt("download_manage_type",getIntent().getIntExtra("download_manage_type",0));
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }


    /**
     * 设置三级页面头部样式
     */
    private void initToolbar3() {
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.VISIBLE);
        }
        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();
        if (leftView != null) {
            Drawable topDrawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // Bounds must be set before setCompoundDrawables can draw the back icon; 12 is the gap
            // in pixels between the icon and the text.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(topDrawable, null, null, null);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(this, R.color.story_font_primary));
            titleView.getPaint().setFakeBoldText(true);
            // The title joins the fixed label with typeName, which initWidget sets before this
            // method runs.
            titleView.setText("批量删除" + typeName);
        }
    }

}
