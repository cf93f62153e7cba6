/*
 * Shows a paged audio list for one module, read from the arguments module_id and module_name. The
 * paging base class takes the refresh layout, list and footer from the create methods. It calls
 * requestData, which forwards page, size and flag to the presenter, and loadData asks for the
 * first page of 10. The module id is reported as the album id, the module name serves as the title
 * and the belonging page, and the source is the fixed text ByModuleID.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.audio.mvp.AudioListConstranct;
import com.ralbetec.jalnoren.android.story.audio.mvp.AudioListPresenter;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

public class AudioListFragment extends BaseStoryPagingFragment implements AudioListConstranct.AudioListView {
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

    /**
     * Read once in initView; getLong returns 0 when the key is absent.
     */
    private long moduleId;
    private String moduleName;

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Overrides must return an AudioListConstranct.Presenter, because requestData casts mPresenter to
     * it.
     */
    protected AudioListConstranct.Presenter createPresenter() {
        return new AudioListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        moduleId = getArguments().getLong("module_id");
        // Falls back to the default title when the key is absent, but getArguments itself must be
        // non-null.
        moduleName = getArguments().getString("module_name", "音频列表");
        initToolbar();
    }

    @Override
    protected String getSource() {
        return "ByModuleID";
    }

    @Override
    protected String getBelongPage() {
        return moduleName;
    }

    @Override
    public long getAlbumId() {
        return moduleId;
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
    public void requestData(int page, int pageSize, boolean isHotSearch) {
        ((AudioListConstranct.Presenter) mPresenter).loadAudioList(page, pageSize, isHotSearch);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void loadData() {
        // The page index starts at 0 here, with 10 items per page and the hot-search flag set.
        requestData(0, 10, true);
    }

    private void initToolbar() {
        if (toolbar_tv_right != null) {
            toolbar_tv_right.setVisibility(View.GONE);
        }
        if (toolbar_tv_title != null) {
            toolbar_tv_title.setVisibility(View.VISIBLE);
            toolbar_tv_title.setText(moduleName);
        }

        if (toolbar_tv_left != null) {
            toolbar_tv_left.setVisibility(View.VISIBLE);
            // Clears the text so that only the back icon shows.
            toolbar_tv_left.setText("");

            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbar_tv_left.setCompoundDrawables(drawable, null, null, null);
            toolbar_tv_left.setOnClickListener(view -> {
                onBackClick(view);
            });
        }
    }

    /**
     * Back closes the hosting activity rather than popping this fragment.
     */
    private void onBackClick(View view) {
        mActivity.finish();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
