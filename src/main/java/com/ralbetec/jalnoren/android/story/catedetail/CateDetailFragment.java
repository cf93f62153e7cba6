/*
 * Shows one category's albums and audios as a paged, refreshable list. The module id, name, suffix
 * and data type come from the fragment arguments, read in initView and again in updateArguments,
 * which then reloads. Page requests from the paging base class go to the presenter's loadCategory
 * with the page as the offset, and album paging goes to loadAlbumPage. Results come back through
 * showItems and onNoMoreData.
 */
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

    private long moduleId;
    private String moduleName;
    private String suffixName;
    private String dataType;

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected String getPageName() {
        // An empty name gives an empty page name; otherwise it is the name plus the suffix.
        if (TextUtils.isEmpty(moduleName)) {
            return "";
        }
        return "" + moduleName + suffixName;
    }

    @Override
    protected String getBelongPage() {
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
        moduleId = getArguments().getLong("module_id");
        moduleName = getArguments().getString("module_name","");
        suffixName = getArguments().getString("suffix_name","");
        // data_type defaults to "hybrid", so the first load fetches albums and audios together.
        dataType = getArguments().getString("data_type", "hybrid");
    }

    /**
     * Replaces the arguments, rereads the same four keys with the same defaults as initView, and
     * then reloads from offset 0 with the loading view.
     */
    public void updateArguments(Bundle bundle){
        setArguments(bundle);
        moduleId = getArguments().getLong("module_id");
        moduleName = getArguments().getString("module_name","");
        suffixName = getArguments().getString("suffix_name","");
        dataType = getArguments().getString("data_type", "hybrid");
        loadData();
    }

    @Override
    protected String getSource() {
        return "BySearchKeyWord";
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
    public LoadingMoreFooterView createFooter() {
        return recyclerViewFooter;
    }

    /**
     * The take argument is not forwarded. The presenter detects the last page from how many items
     * come back: fewer than 20 audios or fewer than 10 albums.
     */
    @Override
    public void requestData(int page, int take, boolean showLoading) {
        ((CateDetailContract.Presenter)mPresenter).loadCategory(dataType, String.valueOf(moduleId), page, showLoading);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Offset 0 with loading true, so for the "hybrid" type this runs the combined album and audio
     * load.
     */
    @Override
    public void loadData() {
        ((CateDetailContract.Presenter) mPresenter).loadCategory(dataType, String.valueOf(moduleId), 0, true);
    }

    @Override
    public void showItems(List<AlbumAudioHybridBean> list) {
        // Passes the page to the paging base class, including the null list sent after an error.
        onListLoaded(list);
    }

    @Override
    protected long getAlbumId() {
        return 0;
    }

    /**
     * page becomes the take argument of loadAlbumPage, which uses it as the album offset.
     */
    @Override
    public void playAtPosition(int position, int page) {
        ((CateDetailContract.Presenter) mPresenter).loadAlbumPage(String.valueOf(moduleId), page);
    }

    @Override
    public void onNoMoreData() {
        // Adds the base class's default bottom entry when the presenter reports a short page.
        addDefaultBottomItem();
    }

    /**
     * Reports the long-pressed entry under the module name, using album info before audio info; an
     * entry with neither is not reported. Always returns true, marking the long press as handled.
     */
    public boolean onItemLongClick(int pos) {
        AlbumAudioHybridBean item = (AlbumAudioHybridBean) items.get(pos);
        if(item.getAlbumInfo() != null){
            StoryStatistics.report(moduleName + "", item.getAlbumInfo(), null);
        }
        else if(item.getAudioInfo() != null){
            StoryStatistics.report(moduleName + "", null, item.getAudioInfo());
        }
        return true;
    }
}
