package com.ralbetec.jalnoren.android.story.catedetail;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.catedetail.mvp.CateDetailContract;
import com.ralbetec.jalnoren.android.story.catedetail.mvp.CateDetailPresenter;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public class CateDetailFragment extends BaseStoryPagingFragment
        implements CateDetailContract.CateDetailView {

    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout       refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView             recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView    recyclerViewFooter;

    private static final String TAG = "CateDetailFragment";

    private String moduleName;
    private String suffixName;
    private String dataType;

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected String getTitleText() {
        if (TextUtils.isEmpty(moduleName)) {
            return "";
        }
        return "" + moduleName + suffixName;
    }

    @Override
    protected String getModuleName() {
        return moduleName;
    }


    protected CateDetailContract.Presenter createPresenter() {
        return new CateDetailPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        moduleName = getArguments().getString("module_name","");
        suffixName = getArguments().getString("suffix_name","");
        dataType = getArguments().getString("data_type", "hybrid");
    }

    public void updateArguments(Bundle bundle){
        setArguments(bundle);
        moduleName = getArguments().getString("module_name","");
        suffixName = getArguments().getString("suffix_name","");
        dataType = getArguments().getString("data_type", "hybrid");
        loadData();
    }

    @Override
    protected String getSortMode() {
        return "BySearchKeyWord";
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView getRecyclerViewFooter() {
        return recyclerViewFooter;
    }

    @Override
    public void loadPage(int skip, int take, boolean showLoading) {
        ((CateDetailContract.Presenter)mPresenter).loadCategory(dataType, moduleName, skip, showLoading);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
        ((CateDetailContract.Presenter) mPresenter).loadCategory(dataType, moduleName, 0, true);
    }

    @Override
    public void showItems(List<AlbumAudioHybridBean> list) {
        showResult(list);
    }

    @Override
    protected long getInitialOffset() {
        return 0;
    }

    @Override
    public void loadAlbumPage(int skip, int take) {
        ((CateDetailContract.Presenter) mPresenter).loadAlbumPage(moduleName, take);
    }

    @Override
    public void onNoMoreData() {
        finishLoading();
    }

    @Override
    public boolean onItemLongClick(int pos) {
        AlbumAudioHybridBean item = items.get(pos);
        if(item.getAlbumInfo() != null){
            StoryStatistics.report(moduleName + "", item.getAlbumInfo(), null);
        }
        else if(item.getAudioInfo() != null){
            StoryStatistics.report(moduleName + "", null, item.getAudioInfo());
        }
        return true;
    }
}
