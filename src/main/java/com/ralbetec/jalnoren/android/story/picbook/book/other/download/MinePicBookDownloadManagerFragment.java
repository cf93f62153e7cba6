/*
 * Shows the downloaded picture-book records in one list, lets the user pick books one at a time or
 * all at once, and deletes the picked books after a confirm dialog. The presenter's loadRecords
 * feeds showRecords, which fills the list, closes paging and writes the storage line. Selection
 * state lives in selectedItems and allSelected: onPageLoaded, onClickSelectAll and
 * finishNoMoreData change it, and updateSelectAllState and updateSelectedTips redraw from it.
 * Deleting runs on a background thread, then returns to the main thread to trim the list, post
 * DownloadDeletedEvent and either close the screen or reset the selection and reload.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.download;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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
import com.ralbetec.jalnoren.android.story.picbook.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker;
import com.ralbetec.jalnoren.story.event.DownloadDeletedEvent;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.base.utils.FileSizeFormatter;
import com.ralbetec.jalnoren.android.story.picbook.book.other.download.mvp.MinePicBookDownloadManagerConstract;
import com.ralbetec.jalnoren.android.story.picbook.book.other.download.mvp.MinePicBookDownloadManagerPresenter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.manager.PermissionDialog;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.util.LogUtils;
import app.keys.StorageUtils;
import com.ralbetec.jalnoren.core.widget.dialog.PermissionDialogListener;
import com.ralbetec.jalnoren.story.picbook.R;
import com.ralbetec.jalnoren.story.picbook.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 绘本下载管理
 *
 */
public class MinePicBookDownloadManagerFragment extends BaseStoryPagingFragment<MinePicBookDownloadManagerConstract.Presenter, MinePicBookDownloadManagerConstract.DownloadManagerView> implements MinePicBookDownloadManagerConstract.DownloadManagerView {
    /**
     * Progress shows the percentage of external storage in use, set by updateMemoryInfo.
     */
    @BindView(R2.id.story_mine_download_manager_pb_memory)
    ProgressBar pbMemory;
    @BindView(R2.id.story_mine_download_manager_tv_memory)
    TextView tvMemory;
    /**
     * Visible only while selectedItems is non-empty, and it then shows the picked count and size.
     */
    @BindView(R2.id.story_mine_download_manager_tv_selected_tips)
    TextView tvSelectedTips;
    @BindView(R2.id.story_mine_download_manager_tv_select_all)
    TextView tvSelectedAll;
    @BindView(R2.id.story_mine_download_manager_tv_delete)
    TextView tvDelete;

    @BindView(R2.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    //已选的绘本数据
    private List<AlbumAudioPicBookHybridBean> selectedItems = new ArrayList<>();
    //是否全选
    private boolean allSelected = false;

    @Override
    protected MinePicBookDownloadManagerConstract.Presenter initPresenter() {
        // Delegates to initAdapter, which builds the presenter; a subclass can override
        // initAdapter to supply another one.
        return initAdapter();
    }

    protected MinePicBookDownloadManagerConstract.Presenter initAdapter() {
        return new MinePicBookDownloadManagerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.picbook_mine_download_manager_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        // Pull-to-refresh is switched off each time the base class asks for the layout, so the
        // list only refreshes through loadRecords.
        refreshLayout.setEnableRefresh(false);
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView getLoadingMoreFooter() {
        return recyclerViewFooter;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadPage(int pageIndex, int pageSize, boolean isRefresh) {
        // Ignores pageIndex, pageSize and isRefresh and always reloads the whole record set, so
        // paging never asks for a second page.
        mPresenter.loadRecords(true);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void loadData() {
        mPresenter.loadRecords(true);
    }

    @Override
    public void showRecords(List<AlbumAudioPicBookHybridBean> itemList, long memorySum) {
        // The full list arrives in one call, so paging is closed straight away with onNoMoreData,
        // and then the storage line is redrawn with the new total.
        onDataLoaded(itemList);
        onNoMoreData();
        updateMemoryInfo(memorySum);
    }

    @Override
    public void showLoadingDialog(String msg) {
        mDialogFactory.show(msg, false);
    }

    @Override
    public void initRecyclerView() {
        // Only sets the empty-state text and image; the list itself comes from the paging base
        // class.
        showEmptyState("尚未下载绘本，快去首页逛逛吧!", R.drawable.picbook_empty_download);
    }


    /**
     * Called from the confirm dialog; shows a loading dialog, deletes on a new thread, and updates
     * the UI on the main thread through RxJava.
     */
    public void deleteSelectedItems() {
        showLoadingDialog("正在删除...");
        final List<AlbumAudioPicBookHybridBean> removed = new ArrayList<>();
        Observable.just(1)
            .map(new Function<Integer, Boolean>() {
                @Override
                public Boolean apply(Integer integer) throws Exception {
                    // Only items with audio info have files deleted through the presenter, but
                    // every selected item goes into removed so it leaves the list either way.
                    for (AlbumAudioPicBookHybridBean item : selectedItems) {
                        if (item.getPicBookAudioInfo() != null) {
                            mPresenter.deleteAudio(item.getPicBookAudioInfo());
                        }
                        removed.add(item);
                    }
                    return true;
                }
            })
            .delay(2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                           @Override
                           public void accept(Object o) throws Exception {
                               hideLoadingDialog();
                               items.removeAll(removed);
                               // Other listeners learn that downloads changed before the screen
                               // decides whether to close.
                               EventBus.getDefault().post(new DownloadDeletedEvent());
                               // One entry or fewer left ends the screen with an "all deleted"
                               // toast; for example, deleting one book from a two-entry list
                               // leaves one entry and finishes the activity.
                               if (items.size() <= 1) {
                                   ToastUtils.show(mActivity, "已全部删除");
                                   mActivity.finish();
                               } else {
                                   // Otherwise the selection is reset, the adapter redrawn and the
                                   // records reloaded, so the storage line and count match the
                                   // disk again.
                                   allSelected = false;
                                   selectedItems.clear();
                                   adapter.notifyDataSetChanged();
                                   mPresenter.loadRecords(true);
                                   updateSelectAllState(false);
                                   updateSelectedTips();
                               }
                           }
                       }, new Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable throwable) throws Exception {
                               // The error path repeats the success path, so the loading dialog
                               // always closes and the items already collected in removed still
                               // leave the list.
                               LogUtils.d("deleteItems", "deleteItems: " + throwable.getMessage());
                               hideLoadingDialog();
                               items.removeAll(removed);
                               EventBus.getDefault().post(new DownloadDeletedEvent());
                               if (items.size() <= 1) {
                                   ToastUtils.show(mActivity, "已全部删除");
                                   mActivity.finish();
                               } else {
                                   allSelected = false;
                                   selectedItems.clear();
                                   adapter.notifyDataSetChanged();
                                   mPresenter.loadRecords(true);
                                   updateSelectAllState(false);
                                   updateSelectedTips();
                               }
                           }
                       }
            );

    }

    @Override
    public void onPageLoaded(int position, boolean isSelected) {
        String eventStr;
        if (isSelected) {
            selectedItems.add(items.get(position));
            eventStr = "绘本Tab-批量删除-单选绘本";
        } else {
            selectedItems.remove(items.get(position));
            eventStr = "绘本Tab-批量删除-取消单选绘本";
        }
        PicBookTracker.EventTracker.track(eventStr);
        // All is selected when the selection equals the count excluding footers minus one; with 5
        // such entries, picking the 4th book sets allSelected to true.
        allSelected = (selectedItems.size() == getItemCountExcludingFooters() - 1);
        // False here, so a single pick logs only its own event and not a select-all event.
        updateSelectAllState(false);
        updateSelectedTips();
    }

    private void updateMemoryInfo(long memorySum) {
        // The bound views are null after unbind, so a late showRecords leaves the screen
        // unchanged.
        if (pbMemory == null || tvMemory == null) {
            return;
        }
        long space = StorageUtils.getExternalAvailableBytes();
        long sumSpace = StorageUtils.getExternalTotalBytes();
        // ram is the free percentage: 32 GB free of 128 GB gives 25, so the bar shows 75 used; a
        // total of zero gives 0 and a full bar.
        int ram = (int) ((sumSpace > 0) ? ((space * 100) / sumSpace) : 0);
        pbMemory.setProgress(100 - ram);
        // The book count uses the same size-minus-one rule as onPageLoaded.
        String content = "共" + (getItemCountExcludingFooters() - 1) + "本：";
        content += "已占用" + FileSizeFormatter.format(mActivity, memorySum);
        content += " / 可用空间" + FileSizeFormatter.format(mActivity, space);
        tvMemory.setText(content);
    }

    @OnClick(R2.id.story_mine_download_manager_tv_select_all)
    public void onClickSelectAll() {
        // A user tap flips the state, logs the tracking event and applies the new state to every
        // selectable item.
        allSelected = !allSelected;
        updateSelectAllState(true);
        finishNoMoreData();
    }

    /**
     * Redraws the select-all checkbox icon, label and colour from allSelected, and logs a tracking
     * event only when asked.
     */
    private void updateSelectAllState(boolean isNeedCallTrack) {
        String tips;
        Drawable drawable;
        String stateStr;
        int stateColor = R.color.story_font_primary_positive;
        if (allSelected) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.picbook_audio_item_download_checkbox_selected);
            tips = "已全选";
            stateStr = "绘本Tab-批量删除-全选绘本";
        } else {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.picbook_audio_item_download_checkbox_unselect);
            tips = "全选";
            stateStr = "绘本Tab-批量删除-取消全选绘本";
            stateColor = R.color.story_font_secondary_light;
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its own
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSelectedAll.setCompoundDrawables(drawable, null, null, null);
        tvSelectedAll.setText(tips);
        tvSelectedAll.setTextColor(ContextCompat.getColor(mActivity, stateColor));
        if (isNeedCallTrack) {
            PicBookTracker.EventTracker.track(stateStr);
        }
    }

    /**
     * 选择全部时，进行重置绘列表
     */
    private void finishNoMoreData() {
        // Item types 25, 90, 91 and 92 are skipped, so those entries are never marked selected or
        // counted.
        selectedItems.clear();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            AlbumAudioPicBookHybridBean audioPicBookHybridBean = items.get(i);
            if (audioPicBookHybridBean.getItemType() == 25 || audioPicBookHybridBean.getItemType() == 90 || audioPicBookHybridBean.getItemType() == 91
                || audioPicBookHybridBean.getItemType() == 92) {
                continue;
            }
            items.get(i).setSelected(allSelected);
            selectedItems.add(items.get(i));
        }
        // The loop also fills selectedItems when deselecting, so it is emptied again and "none
        // selected" leaves the selection empty.
        if (!allSelected) {
            selectedItems.clear();
        }
        adapter.notifyDataSetChanged();
        updateSelectedTips();
    }

    private void updateSelectedTips() {
        // Count and size add up only items with audio info, while showing the tips and enabling
        // delete depend only on whether anything is selected.
        long total = 0;
        int count = 0;
        for (AlbumAudioPicBookHybridBean item : selectedItems) {
            if (item.getPicBookAudioInfo() != null) {
                total += item.getPicBookAudioInfo().getDownloadInfo().getFileLength();
                count++;
            }
        }
        if (selectedItems.size() > 0) {
            tvSelectedTips.setText("已选" + count + "首  共" + FileSizeFormatter.format(mActivity, total));
            tvSelectedTips.setVisibility(View.VISIBLE);
            tvDelete.setEnabled(true);
        } else {
            tvSelectedTips.setVisibility(View.GONE);
            tvDelete.setEnabled(false);
        }
    }

    @OnClick(R2.id.story_mine_download_manager_tv_delete)
    public void onClickDeleteBtn() {
        PicBookTracker.EventTracker.track("绘本Tab-批量删除-删除");
        PermissionDialog dialog = new PermissionDialog(mActivity
            , "取消"
            , "确认"
            , "确认是否删除这些绘本？"
            , new PermissionDialogListener() {
            @Override
            public void onConfirm() {
                PicBookTracker.EventTracker.track("绘本Tab-批量删除-确认删除");
                deleteSelectedItems();
            }

            @Override
            public void onCancel() {
            }
        }
            , true
            , true
            , false
            , false
            , 0.9f);
        dialog.show();
    }
}
