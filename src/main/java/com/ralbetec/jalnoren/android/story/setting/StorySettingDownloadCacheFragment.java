/*
 * Shows a settings list with a spacer and two rows, one for downloaded data and one for cached
 * data, and asks for confirmation before clearing either. Sizes come from the presenter through
 * onCacheSizeLoaded and onDownloadSizeLoaded, which store them and rebuild the whole list.
 * loadData asks the presenter for fresh values when the fragment loads and each time it becomes
 * visible again. A row tap passes a click throttle, reads the row's action tag and opens a confirm
 * dialog only when the matching size is nonzero, and shows a toast otherwise.
 */
package com.ralbetec.jalnoren.android.story.setting;

import dialog.ConfirmListener;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.android.story.setting.mvp.StorySettingDownloadCacheContract;
import com.ralbetec.jalnoren.android.story.setting.mvp.StorySettingDownloadCachePresenter;
import com.ralbetec.jalnoren.android.story.setting.provider.SettingFormAdapter;
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog;
import com.ralbetec.jalnoren.base.utils.FileSizeFormatter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.ArrayList;
import java.util.List;

import app.toast.ClickThrottle;

public class StorySettingDownloadCacheFragment extends BaseFragment<StorySettingDownloadCacheContract.Presenter, StorySettingDownloadCacheContract.View> implements StorySettingDownloadCacheContract.View {
    /**
     * A size of zero means nothing to clear: the dialog is replaced by a toast.
     */
    private long cacheSize = 0;
    private long downloadSize = 0;
    private RecyclerView recyclerView;
    private String noDownloadDataText = "未发现已下载数据";
    private String noCacheDataText = "未发现已缓存数据";

    private SettingFormAdapter settingAdapter;

    private void handleItemAction(SettingInfoItem item, View view) {
        // The spacer row has no extras and is ignored, and a missing action becomes an empty
        // string that matches no case.
        if (item == null || item.extras == null) return;
        String action = item.extras.getString("action", "");
        switch (action) {
            case "22":
                showClearCacheDialog();
                break;
            case "21":
                showClearDownloadDialog();
                break;
            default:
                break;
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that come too quickly after the last one are dropped, so the same dialog is not
        // opened twice.
        if (ClickThrottle.isCalledTooQuickly()) {
            return;
        }
        handleItemAction(settingAdapter.getItem(position), view);
    }

    /**
     * Rebuilds every row on each call, and setNewData replaces the adapter's data, so repeated
     * calls never duplicate rows.
     */
    private void loadSettingItems() {
        List<SettingInfoItem> settings = new ArrayList<>();

        SettingInfoItem space = new SettingInfoItem();
        // viewType 1 is the spacer row; both entry rows use viewType 3.
        space.viewType = 1;
        settings.add(space);

        SettingInfoItem item = new SettingInfoItem();
        item.viewType = 3;
        item.name = getString(R.string.new_setting_clear_download_data);
        final Bundle extras1 = new Bundle();
        extras1.putString("action", "21");
        item.extras = extras1;
        item.order = 1;

        // With a download size of zero, the download row shows no size text, while the cache row
        // below shows "0B".
        if (downloadSize != 0) {
            item.selected = FileSizeFormatter.format(activity, downloadSize);
        }
        settings.add(item);

        item = new SettingInfoItem();
        item.viewType = 3;
        item.name = getString(R.string.new_setting_clear_cache_data);
        final Bundle extras = new Bundle();
        extras.putString("action", "22");
        item.extras = extras;

        // For example, a cache size of 0 shows "0B"; any other value is formatted by
        // FileSizeFormatter with the activity as context.
        if (cacheSize != 0) {
            item.selected = FileSizeFormatter.format(activity, cacheSize);
        } else {
            item.selected = "0B";
        }
        item.order = 2;

        settings.add(item);

        settingAdapter.setNewData(settings);
    }

    /**
     * Confirming calls presenter.clearDownloadCache, and cancelling does nothing.
     */
    public void showClearCacheDialog() {
        if (cacheSize == 0) {
            //提示当前没有缓存
            showToast(noCacheDataText);
        } else {
            StoryBaseDialog deleteConfirmDialog = new StoryBaseDialog(getContext(), "取消", "确定", "确定清除缓存的数据", new ConfirmListener() {
                @Override
                public void cancelClick() {
                }

                @Override
                public void confirmClick() {
                    presenter.clearDownloadCache();
                }
            }, true, true, false, false, 0.9f);
            deleteConfirmDialog.show();
        }
    }

    /**
     * Confirming calls presenter.clearAllCache; the early return only ends the zero case.
     */
    public void showClearDownloadDialog() {
        if (downloadSize == 0) {
            //提示当前没有下载
            showToast(noDownloadDataText);
            return;
        } else {
            StoryBaseDialog deleteConfirmDialog = new StoryBaseDialog(getContext(), "取消", "确定", "确定清除已下载的数据", new ConfirmListener() {
                @Override
                public void cancelClick() {
                }

                @Override
                public void confirmClick() {
                    presenter.clearAllCache();
                }
            }, true, true, false, false, 0.9f);
            deleteConfirmDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_new_setting_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv_form_list);
        settingAdapter = new SettingFormAdapter();
        // The adapter is bound before loadSettingItems so that setNewData fills a list that is
        // already attached.
        settingAdapter.bindToRecyclerView(recyclerView);
        // The lambda forwards child-view clicks on the list to onItemChildClick.
        settingAdapter.setOnItemChildClickListener((adapter, view1, position) -> StorySettingDownloadCacheFragment.this.onItemChildClick(adapter, view1, position));
        // The first list is built with both sizes still zero, before any size comes back from the
        // presenter.
        loadSettingItems();
    }

    @Override
    public void loadData() {
        // Only asks the presenter; new sizes reach the rows through the two callbacks at the end
        // of this class.
        presenter.showCacheSize();
        presenter.showCacheCleared();
    }


    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected StorySettingDownloadCacheContract.Presenter createPresenter() {
        return new StorySettingDownloadCachePresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the activity shows this fragment again through showFragment(false), the sizes are
        // fetched again so the rows reflect any clearing done meanwhile.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void showLoadingDialog(String content) {
        dialogManager.show(content, false);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(activity, msg);
    }

    @Override
    public void onCacheSizeLoaded(long earningDetailResponse) {
        // The parameter holds the cache size despite its name; every update rebuilds the full list
        // with the current values of both sizes.
        cacheSize = earningDetailResponse;
        loadSettingItems();
    }

    @Override
    public void onDownloadSizeLoaded(long earningDetailResponse) {
        // Same pattern as the cache callback: store the download size, then rebuild the rows.
        downloadSize = earningDetailResponse;
        loadSettingItems();
    }
}
