/*
 * Shows the downloaded audio as a selectable list where the user picks entries, sees their size
 * against device storage, and deletes them in a batch. The presenter loads the downloads and calls
 * back showDownloads, which fills the inherited list, the footer and the storage bar. Selection
 * lives in selectedItems together with allSelected: per-item changes and select-all both update
 * them and then refresh the select-all button and the tips line. A delete passes through a confirm
 * dialog, runs the presenter's delete calls off the main thread, waits two seconds, and then, on
 * the main thread, prunes the list and either finishes the activity or reloads.
 */
package com.ralbetec.jalnoren.story.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.util.Logger;
import app.keys.StorageUtils;
import dialog.ConfirmDialog;
import dialog.ConfirmListener;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.event.DownloadDeletedEvent;
import com.ralbetec.jalnoren.story.mine.mvp.MineDownloadManagerConstract;
import com.ralbetec.jalnoren.story.mine.mvp.MineDownloadManagerPresenter;
import android.text.format.Formatter;
import com.ralbetec.android.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MineDownloadManagerFragment extends BaseStoryPagingFragment<MineDownloadManagerConstract.Presenter, MineDownloadManagerConstract.MineDownloadManagerView> implements MineDownloadManagerConstract.MineDownloadManagerView {

    /**
     * These views are assigned by MineDownloadManagerFragment_ViewBinding and set back to null by
     * its unbind, which is why setupRefresh and updateMemoryInfo check them for null.
     */
    @BindView(R.id.common_main_toolbar_tv_left)
    TextView toolbar_tv_left;
    @BindView(R.id.common_main_toolbar_tv_right)
    TextView toolbar_tv_right;
    @BindView(R.id.common_main_toolbar_tv_title)
    TextView toolbar_tv_title;

    @BindView(R.id.story_mine_download_manager_pb_memory)
    ProgressBar pbMemory;
    @BindView(R.id.story_mine_download_manager_tv_memory)
    TextView tvMemory;
    @BindView(R.id.story_mine_download_manager_tv_selected_tips)
    TextView tvSelectedTips;
    @BindView(R.id.story_mine_download_manager_tv_select_all)
    TextView tvSelectedAll;
    @BindView(R.id.story_mine_download_manager_tv_delete)
    TextView tvDelete;

    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    /**
     * Beans the user has chosen, in selection order; onItemSelectChanged and selectAllItems
     * maintain it, and the delete and the tips line read it.
     */
    private List<AlbumAudioHybridBean> selectedItems = new ArrayList<>();
    /**
     * True when every selectable entry is chosen; it drives the select-all button's icon, text and
     * colour.
     */
    private boolean allSelected = false;
    /**
     * Holds the pending delete so onDestroyView can cancel it.
     */
    private Disposable deleteDisposable;

    /**
     * 创建P层实例
     */
    @Override
    protected IPresenter initPresenter() {
        return setupAdapter();
    }

    /**
     * Returns a new presenter; because the method is protected, a subclass can override it to
     * supply a different one.
     */
    protected MineDownloadManagerConstract.Presenter setupAdapter() {
        return new MineDownloadManagerPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setupRefresh();
    }

    private void setupRefresh() {
        if (toolbar_tv_right != null) {
            toolbar_tv_right.setVisibility(View.GONE);
        }
        if (toolbar_tv_title != null) {
            toolbar_tv_title.setVisibility(View.VISIBLE);
            toolbar_tv_title.setText("批量删除");
        }
        if (null != toolbar_tv_left) {
            toolbar_tv_left.setVisibility(View.VISIBLE);
            toolbar_tv_left.setText("");
            // The left toolbar text is cleared and replaced by a back icon that finishes the host
            // activity.
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to the drawable's own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbar_tv_left.setCompoundDrawables(drawable, null, null, null);
            toolbar_tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
    }


    @Override
    protected boolean isLazyLoad() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the delayed callbacks, which would otherwise run after the views have
        // been unbound.
        if (deleteDisposable != null && !deleteDisposable.isDisposed()) {
            deleteDisposable.dispose();
            // The deletion was already asked for, so the download list is still told to reload.
            EventBus.getDefault().post(new DownloadDeletedEvent());
        }
        super.onDestroyView();
    }

    /**
     * 创建刷新控件
     */
    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-to-refresh is turned off, so loads happen only through loadData, loadPage and the
        // reload after a delete.
        refreshLayout.setEnableRefresh(false);
        return refreshLayout;
    }

    /**
     * 创建RecyclerView
     */
    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView;
    }

    /**
     * 创建LoadingView
     */
    @Override
    public LoadingMoreFooterView createFooterView() {
        return recyclerViewFooter;
    }

    /**
     * 分页加载回调
     */
    @Override
    public void loadPage(int page, int pageSize, boolean isRefresh) {
        // The page, pageSize and isRefresh arguments are ignored; every call asks the presenter
        // for the downloads.
        mPresenter.loadDownloads();
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }


    @Override
    protected String getQueueType() {
        return "";
    }

    @Override
    protected String getBelongPage() {
        return "批量删除";
    }

    @Override
    public void loadData() {
        mPresenter.loadDownloads();
    }

    @Override
    public void showDownloads(List<AlbumAudioHybridBean> data, long totalSize) {
        onDataLoaded(data);
        showNoMoreFooter();
        updateMemoryInfo(totalSize);
    }

    @Override
    public void showLoadingDialog(String message) {
        dialogManager.show(message, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_mine_download_manager_fragment;
    }

    public void setupRecyclerView() {
        // The steps run in order: loading dialog, then background deletes, a two-second delay, and
        // finally list pruning on the main thread.
        showLoadingDialog("正在删除...");
        // Filled on the worker thread and read in the main-thread callbacks. It collects every
        // selected bean, including those without audio info that were not passed to
        // deleteDownload.
        final List<AlbumAudioHybridBean> removedItems = new ArrayList<>();
        // The work runs inside map so that subscribeOn moves the deletes onto a new thread instead
        // of the main thread.
        deleteDisposable = Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                for (AlbumAudioHybridBean item : selectedItems) {
                    if (null != item.getAudioInfo()) {
                        mPresenter.deleteDownload(item.getAudioInfo());
                    }
                    removedItems.add(item);
                }
                return true;
            }
        }).delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The success and error callbacks do the same cleanup, so the list and the
                        // other screens are updated whether or not a delete threw.
                        hideLoadingDialog();
                        EventBus.getDefault().post(new DownloadDeletedEvent());
                        for (AlbumAudioHybridBean item : removedItems) {
                            items.remove(item);
                        }
                        // A size of one or less means only the single non-selectable entry
                        // remains. For example, with 4 audio entries plus that entry, deleting all
                        // 4 leaves a size of 1, so the toast is shown and the activity finishes.
                        if (items.size() <= 1) {
                            ToastUtil.show(mActivity,"已全部删除");
                            mActivity.finish();
                        } else {
                            // Selection is reset before the reload, so stale beans in
                            // selectedItems do not survive into the new data.
                            allSelected = false;
                            selectedItems.clear();
                            adapter.notifyDataSetChanged();
                            mPresenter.loadDownloads();
                            updateSelectAllButton();
                            updateSelectedTips();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("deleteItems", "deleteItems: " + throwable.getMessage());
                        hideLoadingDialog();
                        EventBus.getDefault().post(new DownloadDeletedEvent());
                        for (AlbumAudioHybridBean item : removedItems) {
                            items.remove(item);
                        }
                        // This branch mirrors the success path above.
                        if (items.size() <= 1) {
                            ToastUtil.show(mActivity,"已全部删除");
                            mActivity.finish();
                        } else {
                            allSelected = false;
                            selectedItems.clear();
                            adapter.notifyDataSetChanged();
                            mPresenter.loadDownloads();
                            updateSelectAllButton();
                            updateSelectedTips();
                        }
                    }
                });

    }

    @Override
    public void onItemSelectChanged(int pos, boolean checked) {
        if (checked) {
            // The bean at pos is added or removed by equality. A remove for a bean that is not in
            // the list leaves the list unchanged.
            selectedItems.add(items.get(pos));
        } else {
            selectedItems.remove(items.get(pos));
        }
        // All are counted as selected when every entry but one is chosen. For example, with 5
        // entries and 4 selected, 4 == 5 - 1 gives true.
        allSelected = selectedItems.size() == (items.size() - 1);
        updateSelectAllButton();
        updateSelectedTips();
    }

    private void updateMemoryInfo(long totalSize) {
        // Returns early when the views are already unbound or missing.
        if (pbMemory == null || tvMemory == null) {
            return;
        }

        long available = StorageUtils.getExternalAvailableBytes();
        long total = StorageUtils.getExternalTotalBytes();
        // percent is the free share of external storage, and the bar shows the used share. For
        // example, with 30 GB free of 120 GB, percent is 25 and the progress is 75. When total is
        // zero, percent is 0 and the bar shows full.
        int percent = total > 0 ? (int) (available * 100 / total) : 0;

        pbMemory.setProgress(100 - percent);
        // The song count leaves out one list entry, the same one that onItemSelectChanged and the
        // delete callbacks leave out.
        String memoryInfo = "共" + (items.size() - 1) + "首：";
        memoryInfo += "已占用" + Formatter.formatFileSize(mActivity, totalSize);
        memoryInfo += " / 可用空间" + Formatter.formatFileSize(mActivity, available);

        tvMemory.setText(memoryInfo);
    }

    @OnClick(R.id.story_mine_download_manager_tv_select_all)
    public void onClickSelectAll() {
        // The flag is flipped before selectAllItems, which reads it to decide whether each bean
        // becomes selected or unselected.
        allSelected = !allSelected;
        updateSelectAllButton();
        selectAllItems();
    }

    private void updateSelectAllButton() {
        Drawable drawable;
        String text;
        int color;
        if (allSelected) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_audio_item_download_checkbox_selected);
            text = "已全选";
            // color holds a resource id, which ContextCompat.getColor resolves when it is applied
            // below.
            color = R.color.story_font_primary_positive;
        } else {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_audio_item_download_checkbox_unselect);
            text = "全选";
            color = R.color.story_font_secondary_light;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSelectedAll.setCompoundDrawables(drawable, null, null, null);
        tvSelectedAll.setText(text);
        tvSelectedAll.setTextColor(ContextCompat.getColor(mActivity, color));
    }

    private void selectAllItems() {
        // The list is rebuilt from scratch each time, so repeated toggles never leave duplicates.
        selectedItems.clear();
        int len = items.size();
        for (int i = 0; i < len; i++) {
            // item type 60 is not an audio item and is never selected
            if (items.get(i).getItemType() != 60) {
                items.get(i).setSelected(allSelected);
                selectedItems.add(items.get(i));
            }
        }
        // When deselecting, the loop has already cleared each bean's flag, and the list it filled
        // is emptied here.
        if (!allSelected) {
            selectedItems.clear();
        }
        adapter.notifyDataSetChanged();
        updateSelectedTips();
    }

    private void updateSelectedTips() {
        int selectedCount = 0;
        long selectedSize = 0;
        // Only beans with audio info add to the count and size, using each one's download file
        // length.
        for (AlbumAudioHybridBean item : selectedItems) {
            if (null != item.getAudioInfo()) {
                selectedSize += item.getAudioInfo().getDownloadInfo().getFileLength();
                selectedCount++;
            }
        }
        // Visibility depends on the raw list size, not on selectedCount, and the delete button is
        // enabled only while something is selected.
        if (selectedItems.size() > 0) {
            String memoryInfo = Formatter.formatFileSize(mActivity, selectedSize);
            tvSelectedTips.setText("已选" + selectedCount + "首  共" + memoryInfo);
            tvSelectedTips.setVisibility(View.VISIBLE);
            tvDelete.setEnabled(true);
        } else {
            tvSelectedTips.setVisibility(View.GONE);
            tvDelete.setEnabled(false);
        }
    }

    @OnClick(R.id.story_mine_download_manager_tv_delete)
    public void onClickDeleteBtn() {
        // Confirming starts the batch delete in setupRecyclerView; cancelling does nothing.
        ConfirmDialog alertDialog = new ConfirmDialog(mActivity, "取消", "确认", "确认是否删除这些音频？", new ConfirmListener() {
            @Override
            public void confirmClick() {
                setupRecyclerView();
            }

            @Override
            public void cancelClick() {

            }
        }, true, true, false, false, 0.9f);
        alertDialog.show();
    }
}
