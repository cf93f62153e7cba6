/*
 * Shows a paged list of audio for one scene under a toolbar. The toolbar title is the scene name,
 * and its left button closes the host activity. initView reads the scene id and name from the
 * fragment arguments, then sets up the toolbar. loadData asks for the first page, and loadPage
 * passes each request straight to the presenter. The refresh layout, list and footer handed to the
 * base class are the views filled in by its ViewBinding.
 */
package com.ralbetec.jalnoren.story.audio;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.audio.mvp.AudioListConstranct;
import com.ralbetec.jalnoren.story.audio.mvp.AudioListPresenter;

public class AudioListFragment extends BaseStoryPagingFragment<AudioListConstranct.Presenter, AudioListConstranct.AudioListView> implements AudioListConstranct.AudioListView{
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.common_main_toolbar_tv_left)
    TextView toolbar_tv_left;

    @BindView(R.id.common_main_toolbar_tv_right)
    TextView toolbar_tv_right;

    @BindView(R.id.common_main_toolbar_tv_title)
    TextView toolbar_tv_title;

    private String sceneName;
    private long sceneId;

    @Override
    protected IPresenter initPresenter() {
        return setupAdapter();
    }

    protected AudioListConstranct.Presenter setupAdapter(){
        return new AudioListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected String getQueueType() {
        return "";
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments() must not be null here. A missing scene_id reads as 0, and a missing
        // scene_name falls back to the default title.
        sceneId = getArguments().getLong("scene_id");
        sceneName = getArguments().getString("scene_name","音频列表");
        // Must run after sceneName is read, since the title is taken from it.
        setupRecyclerView();
    }

    @Override
    protected String getBelongPage() {
        return "音频列表";
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView createFooterView() {
        return recyclerViewFooter;
    }

    @Override
    public void loadPage(int page, int size, boolean nocache) {
        // There is no null check: mPresenter must already be set through initPresenter.
        mPresenter.loadPage(page,size,nocache);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void loadData() {
        // The first page is 0 with 10 items, requested with nocache set.
        loadPage(0,10,true);
    }

    private void setupRecyclerView(){

        if(null != toolbar_tv_right){
            toolbar_tv_right.setVisibility(View.GONE);
        }
        if(null != toolbar_tv_title){
            toolbar_tv_title.setVisibility(View.VISIBLE);
            toolbar_tv_title.setText(sceneName);
        }

        if(null != toolbar_tv_left){
            toolbar_tv_left.setVisibility(View.VISIBLE);
            toolbar_tv_left.setText("");
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; without bounds the back icon would not show. The text is emptied
            // so only the icon appears.
            Drawable drawable= ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbar_tv_left.setCompoundDrawables(drawable,null,null,null);
            toolbar_tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the whole host activity, not just this fragment.
                    mActivity.finish();
                }
            });
        }
    }
}
