/*
 * Hosts one album list fragment inside a shared container layout and sets up the toolbar around
 * it. The launching intent's extras pick the fragment: AreaCollectFragment when isAreaCollection
 * is true, AlbumListFragment otherwise. The same extras become that fragment's arguments and
 * supply the toolbar title. When a collection id is present the title is left unset here, and the
 * fragment fills it in later through getPageTitleView. No presenter or data load exists at
 * activity level; the hosted fragment does the loading.
 */
package com.ralbetec.jalnoren.android.story.album;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.android.story.audio.miniplayer.BottomPlayerAttacher;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

public class AlbumListActivity extends BaseActivity {

    private TextView toolbarLeftView;
    private TextView toolbarTitleView;
    private TextView toolbarRightView;

    @Override
    public void loadData() {

    }

    @Override
    protected IPresenter initPresenter() {
        // The activity has no presenter; data work lives in the hosted fragment's own presenter.
        return null;
    }

    /**
     * 获取布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setupToolbar();
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Bundle bundle = getIntent().getExtras();
            boolean isAreaCollection = bundle != null ? bundle.getBoolean("isAreaCollection", false) : false;
            Fragment fragment;
            if (isAreaCollection) {
                fragment = new AreaCollectFragment();
            } else {
                fragment = new AlbumListFragment();
            }

            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.story_common_activity_fragment, fragment);
            // Lets the add go through even if state was already saved, at the cost of losing it if
            // the activity is later restored.
            transaction.commitAllowingStateLoss();
            // The bottom mini player is attached only in this first-creation branch, together with
            // the list fragment.
            BottomPlayerAttacher.attachToBottomPlayer(this, getSupportFragmentManager(), true);
        }
    }

    private void setupToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        toolbarLeftView = (TextView) getToolbarLeftView();
        toolbarTitleView = (TextView) getToolbarTitleView();
        toolbarRightView = (TextView) getToolbarRightView();
        if (toolbarLeftView != null) {
            Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables uses the drawable's bounds as given, so without setBounds the
            // back icon would draw with zero size.
            backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
            toolbarLeftView.setCompoundDrawablePadding(12);
            toolbarLeftView.setCompoundDrawables(backDrawable, null, null, null);
            toolbarLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithJudgeToHomePage();
                }
            });
        }
        Bundle bundle = getIntent().getExtras();
        if (toolbarTitleView != null && bundle != null) {
            // 集合页的标题在列表数据返回后再设置
            String collectId = getIntent().getExtras().getString("collect_id", "");
            if (!TextUtils.isEmpty(collectId)) {
                // A non-empty collect_id returns before any title is set; AreaCollectFragment sets
                // it later from the collection name the server returns.
                return;
            }
            // The title falls back from tag_name to module_name to a default. For example, an
            // empty tag_name and a missing module_name give 专辑列表.
            String pageTitle = bundle.getString("tag_name", "");
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = bundle.getString("module_name", "专辑列表");
            }
            toolbarTitleView.setText(pageTitle);
        }
    }


    /**
     * Exposed so a hosted fragment can set the title after its data arrives.
     */
    public TextView getPageTitleView() {
        return (TextView) getToolbarTitleView();
    }

}
