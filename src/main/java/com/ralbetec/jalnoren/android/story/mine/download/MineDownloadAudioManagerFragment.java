/*
 * Shows the downloaded audio list on a batch-delete screen. The presenter loads the rows, and
 * onDataLoaded fills the shared items list, adds a trailing bottom entry and updates the storage
 * bar. Row taps and the select-all button keep selectedItems and the allSelected flag in step.
 * Confirming a deletion splits the selection into audio items and album IDs, drops those rows from
 * items at once, and runs both presenter deletions together on an IO thread. When both finish, or
 * either fails, the screen closes if nothing is left; otherwise it clears the selection and
 * reloads from the presenter.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineDownloadManagerContract;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineDownloadManagerPresenter;
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog;
import com.ralbetec.jalnoren.base.utils.FileSizeFormatter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.listen.R;

import events.ClearEvent;
import events.ReloadEvent;
import app.model.IntValue;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.keys.StorageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger2;

import app.download2.ContentProviderKind;

import dialog.ConfirmListener;

public class MineDownloadAudioManagerFragment extends BaseStoryPagingFragment<MineDownloadManagerContract.Presenter, MineDownloadManagerContract.View>
        implements MineDownloadManagerContract.View {
    SmartRefreshLayout refreshLayout10;

    RecyclerView recyclerView10;

    LoadingMoreFooterView footerView;
    TextView memoryText;
    TextView selectedTipsText;
    TextView selectAllText;
    TextView deleteText;

    ProgressBar progressBar;

    /**
     * Rows that are currently checked, kept in tap order. onSelectChanged and applySelection fill
     * it, and it is emptied after each deletion attempt, whether it succeeds or fails.
     */
    private List<AlbumAudioHybridBean> selectedItems = new ArrayList<>();
    /**
     * True when every real row is selected. It sets the select-all button's icon, label and
     * colour, and decides whether applySelection selects or clears all rows.
     */
    private boolean allSelected = false;



    @Override
    public void showEmpty() {
        showEmptyState("尚未下载故事，快去首页逛逛吧!", R.drawable.story_empty_download);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView10;
    }

    @Override
    public LoadingMoreFooterView createFooter() {
        return footerView;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-to-refresh is switched off, so the list reloads only through loadData, requestData
        // or the handlers that run after a deletion.
        refreshLayout10.setEnableRefresh(false);
        return refreshLayout10;
    }

    @Override
    protected MineDownloadManagerContract.Presenter createPresenter() {
        return new MineDownloadManagerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_mine_download_manager_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        refreshLayout10 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView10 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);
        memoryText = (TextView) findView(R.id.story_mine_download_tv_memory);
        progressBar = (ProgressBar) findView(R.id.story_mine_download_pb_memory);
        selectedTipsText = (TextView) findView(R.id.story_mine_download_manager_tv_selected_tips);
        selectAllText = (TextView) findView(R.id.story_mine_download_manager_tv_select_all);
        deleteText = (TextView) findView(R.id.story_mine_download_manager_tv_delete);
        selectAllText.setOnClickListener(view -> onSelectAllClick());
        deleteText.setOnClickListener(view -> showDeleteConfirm());
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

    }

    @Override
    public void loadData() {
        presenter.loadDownloadedAudios(true);
    }

    @Override
    public void requestData(int page, int size, final boolean isRefresh) {
        // Page and size are ignored. Every request reloads the full downloaded list through the
        // same presenter call that loadData uses.
        presenter.loadDownloadedAudios(true);
    }

    /**
     * The bottom item is appended before the memory text is built, because updateMemoryInfo
     * subtracts one entry from items to get its count.
     */
    @Override
    public void onDataLoaded(List<AlbumAudioHybridBean> audios, long getAllAudioLength) {
        //处理数据展示部分代码
        onListLoaded(audios);
        //增加底部view
        addDefaultBottomItem();
        //更新内存显示
        updateMemoryInfo(getAllAudioLength);
    }

    @Override
    public void onSelectChanged(int pos, boolean isSelected) {
        if (isSelected) {
            selectedItems.add(items.get(pos));
        } else {
            selectedItems.remove(items.get(pos));
        }
        // items holds one extra bottom entry, so every row counts as selected when the selection
        // is one shorter than items. With 5 entries, selecting 4 sets the flag and the button
        // shows 已全选.
        allSelected = selectedItems.size() == (items.size() - 1);
        updateSelectAllView(false);
        updateSelectedTips();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoadingDialog(String msg) {
        dialogManager.show(msg,false);
    }

    public void onSelectAllClick() {
        // The flag is flipped before the button and the rows are redrawn, so both read the new
        // state.
        allSelected = !allSelected;
        updateSelectAllView(true);
        applySelection();

    }

    /**
     * 弹出二次删除弹窗
     */
    public void showDeleteConfirm() {
        // Cancel only closes the dialog. Confirm runs deleteSelectedItems on whatever is in
        // selectedItems at that moment.
        StoryBaseDialog baseDialog = new StoryBaseDialog(activity, "取消", "确认",  "确认删除该音频？", new ConfirmListener() {
            @Override
            public void cancelClick() {

            }

            @Override
            public void confirmClick() {
                deleteSelectedItems();
            }
        }, true, true, false, false, 0.9f);
        baseDialog.show();
    }



    /**
     * 执行删除选中的条目
     */
    public void deleteSelectedItems() {
        showLoadingDialog("正在删除...");
        List<AlbumAudioHybridBean> deleteItems = new ArrayList<>();
        List<Long> deleteAlbumIDs = new ArrayList<>();
        // Each selected bean goes into at most one list. Beans whose provider list passes
        // isOneProvider add their source ID as an album ID, other beans are deleted as items, and
        // beans without audio info are deleted through neither list.
        for (AlbumAudioHybridBean mineDownloadItem : selectedItems) {
            AudioInfo audioInfo = mineDownloadItem.getAudioInfo();
            if (audioInfo != null) {
                if (ContentProviderKind.Companion.isOneProvider(audioInfo.getContentProviders())) {
                    try {
                        // A source ID that is not a number is printed and skipped, so that album
                        // is not deleted, but its row still leaves the list.
                        deleteAlbumIDs.add(Long.parseLong(audioInfo.getSourceID()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    deleteItems.add(mineDownloadItem);
                }
            }
            // Rows are removed from items before the deletion runs, so the size checks in
            // onDeleteSuccess and onDeleteFailed see only the rows that remain.
            items.remove(mineDownloadItem);

        }

        // zip emits once both deletions have emitted, and the pair is reduced to true. An error
        // from either deletion goes to onDeleteFailed instead. The 2-second delay keeps the
        // loading dialog up before the result is handled on the main thread.
        Observable.zip(presenter.deleteItemsAsync(deleteItems), presenter.deleteAlbumsAsync(deleteAlbumIDs), MineDownloadAudioManagerFragment::combineZipResults)
                .delay(2,TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onDeleteSuccess(s), t-> onDeleteFailed(t));
    }

    private static Boolean combineZipResults(Boolean p1, Boolean p2) throws Exception {
        //结果值不参与判断，始终视为成功
        return true;
    }

    private void onDeleteSuccess(Boolean s) throws Exception{
        EventBus.getDefault().post(new ReloadEvent());
        // At most the bottom entry is left, so the screen shows a toast and closes, and ClearEvent
        // plus IntValue(0) are posted for other subscribers.
        if (items.size() <= 1) {
            ToastUtils.showToast(BaseApplication.getContext(), "已全部删除");
            activity.finish();
            EventBus.getDefault().post(new ClearEvent());
            EventBus.getDefault().post(new IntValue(0));
        } else {
            // Otherwise the selection is reset and the list reloads. The loading dialog stays up
            // for another 500 ms before onDelayElapsed hides it.
            allSelected = false;
            selectedItems.clear();
            adapter.notifyDataSetChanged();
            presenter.loadDownloadedAudios(true);
            updateSelectAllView(false);
            updateSelectedTips();
            //延迟后关闭加载对话框
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onDelayElapsed(tick));
        }

    }

    private void onDelayElapsed(Long tick) throws Exception {
        hideLoadingDialog();
    }

    private void onDeleteFailed(Throwable t) throws Exception{
        // On failure the dialog is hidden at once and the same size check runs, but no ClearEvent
        // or IntValue is posted.
        Logger2.d("deleteItems", "deleteItems: " + t.getMessage());
        hideLoadingDialog();
        EventBus.getDefault().post(new ReloadEvent());
        if (items.size() <= 1) {
            ToastUtils.showToast(activity, "已全部删除");
            activity.finish();
        } else {
            allSelected = false;
            selectedItems.clear();
            adapter.notifyDataSetChanged();
            presenter.loadDownloadedAudios(true);
            updateSelectAllView(false);
            updateSelectedTips();
        }
    }


    /**
     * 更新全选按钮样式
     */
    private void updateSelectAllView(boolean isSetTv) {
        Drawable tvDrawable;
        String tvStr;
        int colorId;
        if (allSelected) {
            tvDrawable = ContextCompat.getDrawable(activity, R.drawable.story_audio_item_download_checkbox_selected);
            colorId = R.color.story_font_primary_positive;
            tvStr = "已全选";


        } else {
            tvDrawable = ContextCompat.getDrawable(activity, R.drawable.story_audio_item_download_checkbox_unselect);
            colorId = R.color.story_font_secondary_light;
            tvStr = "全选";


        }
        // setCompoundDrawables draws nothing without bounds, so the checkbox is first sized to its
        // minimum width and height.
        tvDrawable.setBounds(0, 0, tvDrawable.getMinimumWidth(), tvDrawable.getMinimumHeight());
        selectAllText.setCompoundDrawables(tvDrawable, null, null, null);
        selectAllText.setText(tvStr);
        selectAllText.setTextColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * 更新当前选中的条目提示信息
     */
    private void updateSelectedTips() {
        // sum counts only beans that have audio info, while the tip's visibility depends on the
        // raw selection size. For example, two selected beans of 3 MB and 2 MB give a count of 2
        // and a 5 MB total, which is passed to FileSizeFormatter.
        long totalSize = 0;
        int sum = 0;
        for (AlbumAudioHybridBean selectedItem : selectedItems) {
            if (selectedItem.getAudioInfo() != null) {
                totalSize += selectedItem.getAudioInfo().getDownloadInfo().getFileLength();
                sum += 1;
            }
        }
        if (selectedItems.size() > 0) {
            selectedTipsText.setText("已选" + sum + "首  " + "共" + FileSizeFormatter.format(activity, totalSize));
            selectedTipsText.setVisibility(View.VISIBLE);
            // Delete is enabled only while selectedItems is non-empty.
            deleteText.setEnabled(true);
        } else {
            selectedTipsText.setVisibility(View.GONE);
            deleteText.setEnabled(false);
        }
    }

    /**
     * 根据当前是否全选的变量 设定数据选中或未选中状态
     */
    private void applySelection() {
        // Every row that passes the type check is marked with the new flag and collected. When the
        // flag is false, the collected list is cleared again, which leaves nothing selected.
        selectedItems.clear();
        int count = items.size();
        for (int i = 0; i < count; i++) {
                //跳过底部条目
                if (items.get(i).getItemType() != 60) {
                    this.items.get(i).setSelected(allSelected);
                    selectedItems.add(items.get(i));
                }
        }
        if (!allSelected) {
            selectedItems.clear();
        }
        adapter.notifyDataSetChanged();
        updateSelectedTips();
    }

    /**
     * 更新内存
     */
    private void updateMemoryInfo(long allSize) {
        if (progressBar == null || memoryText == null) {
            return;
        }
        // Progress is the used share of external storage. With 20 GB available out of 80 GB, 20 *
        // 100 / 80 = 25, so the bar shows 75. A total of 0 gives 100.
        long ava = StorageUtils.getExternalAvailableBytes();
        long all = StorageUtils.getExternalTotalBytes();
        
        progressBar.setProgress(100 - (all > 0 ? (int) ((ava * 100) / all) : 0));
        // The count subtracts the bottom entry appended in onDataLoaded. allSize is the downloaded
        // total passed in by the presenter.
        String text = "共" + (items.size() - 1) + "首：";
        text += "已占用" + FileSizeFormatter.format(activity, allSize);
        text += " / 可用空间" + FileSizeFormatter.format(activity, ava);
        memoryText.setText(text);
    }

    @Override
    protected String getSource() {
        // Fixed values this screen reports to the base class: the source label, album ID 0 and the
        // page name.
        return "ByUserDownload";
    }

    @Override
    protected long getAlbumId() {
        return 0;
    }

    @Override
    protected String getBelongPage() {
        return "批量删除";
    }

}
