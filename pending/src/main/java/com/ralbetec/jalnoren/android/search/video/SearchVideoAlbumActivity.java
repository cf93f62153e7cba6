/*
 * Hosts the video album search results. The activity only sets up the toolbar and puts one
 * SearchVideoAlbumFragment in the container, passing its own intent extras to it as arguments. It
 * has no presenter and loads no data itself, since the fragment loads the list. Page start and end
 * are reported to AnalysisManager on resume and pause.
 */
package com.ralbetec.jalnoren.android.search.video;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;

/**
 * 搜索视频专辑页
 */
public class SearchVideoAlbumActivity extends BaseActivity {

    private TextView tv_left; //返回按钮
    private TextView tv_title; //标题

    @Override
    protected IPresenter initPresenter() {
        // Returns no presenter, because the activity makes no requests of its own.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_search_video_album;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        //初始化标题栏
        initToolbar();

        //添加专辑列表Fragment，并传入页面参数
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SearchVideoAlbumFragment fragment = new SearchVideoAlbumFragment();
        // The fragment reads the search word from these arguments. If the intent has no extras,
        // the fragment's loadData finds no arguments and returns without loading anything.
        fragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.search_fl_container, fragment);
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, at the cost that the addition may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //增加统计
        AnalysisManager.getInstance().onPageStart("搜索结果页-视频专辑");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //增加统计
        AnalysisManager.getInstance().onPageEnd("搜索结果页-视频专辑");
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        tv_left = (TextView) getToolbarLeftView();
        tv_title = (TextView) getToolbarTitleView();

        //设置返回按钮
        if (tv_left != null) {
            Drawable wordLeft = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // Bounds are set before attaching because setCompoundDrawables draws the icon at its
            // bounds; without them the back icon would have zero size.
            wordLeft.setBounds(0, 0, wordLeft.getMinimumWidth(), wordLeft.getMinimumHeight());
            tv_left.setCompoundDrawables(wordLeft, null, null, null);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        //设置标题
        if (tv_title != null) {
            tv_title.setText(getString(R.string.search_album_list));
        }
    }

    /**
     * Left empty, because the hosted fragment does all list loading.
     */
    @Override
    public void loadData() {

    }
}
