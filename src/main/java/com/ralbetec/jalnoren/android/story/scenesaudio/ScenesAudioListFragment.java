/*
 * Paging list screen for one module. initView reads the module id and name from the arguments. The
 * name titles the toolbar and becomes the belong page, and the id is returned as the album id. The
 * create methods hand the refresh layout, recycler view and footer bound from the layout to
 * BaseStoryPagingFragment, and loadData asks for the first page of ten.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.scenesaudio.mvp.ScenesAudioListConstranct;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

public class ScenesAudioListFragment extends BaseStoryPagingFragment implements ScenesAudioListConstranct.ListView {

    @BindView(R.id.common_main_toolbar_tv_left)
    TextView toolbar_tv_left;
    @BindView(R.id.common_main_toolbar_tv_right)
    TextView toolbar_tv_right;
    @BindView(R.id.common_main_toolbar_tv_title)
    TextView toolbar_tv_title;

    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    private String moduleName;
    private long moduleId;

    /**
     * This version returns null, and initPresenter hands back whatever this method returns.
     */
    protected ScenesAudioListConstranct.Presenter createPresenter() {
        return null;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected String getBelongPage() {
        // Empty when no module name was given; otherwise the name as it is.
        if (TextUtils.isEmpty(moduleName)) {
            return "";
        }
        return moduleName + "";
    }

    @Override
    protected long getAlbumId() {
        return moduleId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // getArguments must be non-null here. A missing module_id reads as 0 and a missing
        // module_name as an empty string.
        moduleId = getArguments().getLong("module_id");
        moduleName = getArguments().getString("module_name", "");

        initToolbar();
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

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected String getSource() {
        return "ByModuleID";
    }

    @Override
    public void loadData() {
        // Requests the first page: index 0, ten items, with the first-page flag set.
        requestData(0, 10, true);
    }

    @Override
    public void requestData(int currentPage, int pageSize, boolean isFirstPage) {

    }

    private void initToolbar() {
        // Each toolbar view is null-checked, so a layout without one of them just skips that part.
        if (toolbar_tv_right != null) {
            toolbar_tv_right.setVisibility(View.GONE);
        }

        if (toolbar_tv_title != null) {
            toolbar_tv_title.setVisibility(View.VISIBLE);
            toolbar_tv_title.setText(moduleName);
        }

        if (toolbar_tv_left != null) {
            toolbar_tv_left.setVisibility(View.VISIBLE);
            toolbar_tv_left.setText("");
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbar_tv_left.setCompoundDrawables(drawable, null, null, null);
            // Back finishes the whole activity, not only this fragment.
            toolbar_tv_left.setOnClickListener(view -> onBackClicked(view));
        }
    }

    private void onBackClicked(View view) {
        mActivity.finish();
    }

}
