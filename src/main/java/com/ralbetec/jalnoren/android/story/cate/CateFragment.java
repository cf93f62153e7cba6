/*
 * Shows all categories in a four-column grid with pull-to-refresh. The presenter delivers the list
 * through showCates, which stores it in beans and builds the adapter, grid manager and decoration
 * on the first delivery; later deliveries only swap the data. getSpanSize and onItemChildClick
 * look up beans by adapter position, so beans must stay the same list the adapter shows. A click
 * on a child row bundles the category's fields, opens the detail route when online, and records a
 * statistics event named from the parent and child names.
 */
package com.ralbetec.jalnoren.android.story.cate;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.cate.mvp.CateConstranct;
import com.ralbetec.jalnoren.android.story.cate.mvp.CatePresenter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.story.bean.CateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类
 */
public class CateFragment extends BaseFragment implements CateConstranct.CateView {

    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    private CateAdapter adapter;
    /**
     * Starts empty and is replaced whole by each non-null showCates call, so it is never null.
     */
    private List<CateBean> beans;

    public CateFragment() {
        beans = new ArrayList<>();
    }


    @Override
    protected IPresenter initPresenter() {
        // Delegates to createPresenter so a subclass can supply another CateConstranct.Presenter.
        return createPresenter();
    }

    protected CateConstranct.Presenter createPresenter() {
        return new CatePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        StoryStatistics.trackEvent("", null, null);
    }

    /**
     * The initial load calls loadCate(true), while pull-to-refresh calls loadCate(false); the
     * presenter decides what that flag changes.
     */
    @Override
    public void loadData() {
        ((CateConstranct.Presenter) mPresenter).loadCate(true);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> CateFragment.this.onRefresh(layout));
        // Only pull-down refresh is used, with no paging.
        refreshLayout.setEnableLoadMore(false);
    }

    private void onRefresh(RefreshLayout layout) {
        ((CateConstranct.Presenter) mPresenter).loadCate(false);
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showCates(List<CateBean> cates) {
        // A null list ends the refresh with a failure state and keeps the data already shown.
        if(cates == null) {
            refreshLayout.finishRefresh(false);
            return;
        }
        this.beans = cates;
        // The adapter, layout manager and decoration are created once; adding the decoration again
        // on every load would stack offsets, so later results only go through setNewData.
        if(adapter == null){
            adapter = new CateAdapter(beans);
            // Span sizes are read from beans, which setNewData keeps identical to the list the
            // adapter holds.
            adapter.setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager,position));
            adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1,view,position));
            GridLayoutManager manager = new GridLayoutManager(mActivity,4);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new CateGridItemDecoration());
        }else{
            adapter.setNewData(beans);
        }
        // Ends the refresh animation after a 200 ms delay.
        refreshLayout.finishRefresh(200);
    }

    /**
     * Example: a header (type 10) at position 0 returns 4 and fills the row, and each child after
     * it returns 1, so four children share a row.
     */
    private int getSpanSize(GridLayoutManager manager, int position) {
        CateBean bean = beans.get(position);
        // headers take the whole row
        if(bean.getItemType() == 10){
            return 4;
        }
        return 1;
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The entity is read before the view id is checked, so the position must be valid in beans
        // for any child click.
        CateBean entity = beans.get(position);
        if(R.id.story_cate_child_item_root == view.getId()){
            Bundle bundle = new Bundle();
            String suffix = "";
            if(403 == entity.getType()){
                suffix = "";
            }
            // module_id, module_name, suffix_name and data_type, plus go_type added in
            // openCategoryDetail, are the keys the detail route receives.
            bundle.putLong("module_id",entity.getId());
            bundle.putString("module_name",entity.getName());
            bundle.putString("suffix_name",suffix);
            bundle.putString("data_type",entity.getDataListType());
            openCategoryDetail(entity.getGoType(),bundle);
            // The statistics label is parent name, then name, then suffix; for example, parent
            // "Songs" and name "Kids" give "SongsKids".
            StringBuffer sb = new StringBuffer();
            sb.append(entity.getParentName());
            sb.append(entity.getName());
            sb.append(suffix);
            StoryStatistics.trackEvent(sb.toString(),null,null);
        }
    }


    public void openCategoryDetail(int goType,Bundle bundle){
        // When offline, a toast is shown and nothing opens; the application context is used, so
        // the check does not depend on the fragment's activity.
        if (!NetworkUtils.isConnected(App.getContext())){
            ToastUtils.showToast(App.getContext(),R.string.common_no_net);
            return;
        }
        // Callers may pass null, and the fresh bundle then carries only go_type.
        if(bundle == null) bundle = new Bundle();
        bundle.putInt("go_type", goType);
        // Navigation exceptions are caught and printed, so a failed route lookup does not crash
        // the click.
        try {
            ARouter.getInstance()
                    .build("/listen/category/detail")
                    .with(bundle)
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        // Returns false, opting out of BaseFragment's lazy loading.
        return false;
    }
}
