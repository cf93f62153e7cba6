/*
 * Shows single downloaded audios in an editable list with a storage line, and decides what a tap
 * on a row does from its download state. The presenter's data reaches onDataLoaded, which records
 * audio ids and updates storage, toolbar and the count that MineDownloadActivity passes on as the
 * audio count. Deletion is split: deleteItems removes rows from the adapter at once and calls the
 * presenter 50 ms later, and onDeleteSuccess then updates the page and posts a RefreshEvent.
 * Main-thread EventBus handlers reload on unlisted downloads, on ReloadEvent and on other pages'
 * RefreshEvent, and clear the list on ClearEvent.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.story.StoryCommonAlbumAudioHybridAdapter;
import com.ralbetec.jalnoren.android.story.StoryEditableAdapter;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.story.mine.BaseEditableFragment;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineAudioDownloadPresenter;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineDownloadContract;
import com.ralbetec.jalnoren.base.AppRouter;
import com.ralbetec.jalnoren.base.config.QualityConfig;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.listen.R;
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView;
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog;
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils;
import com.ralbetec.ccc.ui.util.SpannableUtils;

import download.DownloadRequest;
import com.ralbetec.jalnoren.android.download.DownloadState;

import app.eventbus.EventBusHelper;
import app.keys.StorageUtils;
import events.ClearEvent;
import app.model.IntValue;
import events.ReloadEvent;
import holder.AudioDownloadBinder;
import holder.RefreshEvent;
import app.utils.SizeFormatter;

import navigation.AccountHelper;

import audiodownload.AudioDownloadProvider;
import audiodownload.DownloadPromptCallback;

import quality.QualityConfigHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-下载页面 音频
 */
public class MineAudioDownloadFragment extends BaseEditableFragment<MineDownloadContract.Presenter, MineDownloadContract.View>
        implements MineDownloadContract.View {

    /**
     * These view fields stay null until initView looks them up, and the create methods below
     * return them as they are.
     */
    SmartRefreshLayout refreshLayout9;
    RecyclerView recyclerView9;
    LoadingMoreFooterView footerView;
    TextView memoryText;//空间
    /**
     * String forms of the audio ids of the top-level rows from the last load. The download handler
     * compares incoming ids against it.
     */
    private final List<String> audioIds = new ArrayList<>();//音频Ids
    /**
     * Kept when createAdapter runs so that onDestroyView can release it.
     */
    private AudioDownloadBinder audioBinder;
    /**
     * Whether every row was selected when deleteItems started. onDeleteSuccess passes it to
     * updateAfterDelete, because by then the selected rows are already gone from the adapter.
     */
    private boolean selectAllState;
    /**
     * Bytes of downloaded files. updateMemoryText replaces it with the sum over items before it is
     * shown.
     */
    private long totalFileSize = 0;//已占用的总空间

    @Override
    protected int getLayoutId() {
        return R.layout.story_mine_audio_download_fragment;
    }

    /**
     * Records a reason string in VipAnalytics and opens the VIP page with an empty bundle. It is
     * reached from the dialog's bottom click through openBuyVipPage.
     */
    private static void openPlayer() {
        VipAnalytics.setReason("应用播放");
        AppRouter.navigateToVip(new Bundle());
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        refreshLayout9 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView9 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);

        memoryText = (TextView) findView(R.id.story_mine_download_tv_memory);
    }

    @Override
    protected String getSource() {
        return "ByUserDownload";
    }

    @Override
    protected long getAlbumId() {
        return 0;
    }

    @Override
    protected String getBelongPage() {
        return "我的-下载";
    }

    @Override
    protected boolean hasBottomEnabled() {
        return false;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    protected MineDownloadContract.Presenter createPresenter() {
        return new MineAudioDownloadPresenter();
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView9;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-to-refresh is off, so reloads come from loadData and the event handlers.
        refreshLayout9.setEnableRefresh(false);
        return refreshLayout9;
    }

    @Override
    public LoadingMoreFooterView createFooter() {
        return footerView;
    }

    @Override
    @NonNull
    protected StoryCommonAlbumAudioHybridAdapter createAdapter() {
        StoryCommonAlbumAudioHybridAdapter adapter = super.createAdapter();
        ((StoryEditableAdapter) adapter).registerLayoutBinder(audioBinder = new AudioDownloadBinder((StoryEditableAdapter) adapter));
        return adapter;
    }

    @Override
    public void loadData() {
        // Reloads all audio downloads. requestData does the same, but takes the reload flag from
        // its caller and ignores page index and size.
        presenter.loadAudioDownloads(true);
    }

    /**
     * Adds up getFileLength over the top-level rows, skipping rows without audio info or download
     * info. For example, rows of 4 MB and 6 MB give 10 MB. An exception is printed and keeps the
     * partial sum.
     */
    private void calculateTotalSize() {
        try {
            totalFileSize = 0;//先置空,重新计算
            if (items.size() > 0) {
                for (AlbumAudioHybridBean audioItem : items) {
                    AudioInfo bean = audioItem.getAudioInfo();
                    if (bean != null) {
                        DownloadInfo downloadInfo = bean.getDownloadInfo();
                        if (downloadInfo != null) {
                            totalFileSize += downloadInfo.getFileLength();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows used and free space, both divided by 1024 before formatMbOrGb. For example, 1,048,576
     * free bytes becomes 1024. It returns at once while memoryText is null.
     */
    private void updateMemoryText() {
        if (memoryText == null) {
            return;
        }

        //手机可用空间
        long exitSize = StorageUtils.getExternalAvailableBytes();

        //重新计算已下载的文件大小
        calculateTotalSize();

        //占用空间
        int id = R.color.story_color_828E99;
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        SpannableStringBuilder spannable = new SpannableStringBuilder()
                .append("已占用")
                .append(sizeFormatter.formatMbOrGb(this.totalFileSize / 1024))
                .append(SpannableUtils.withColorSpan(" / 可用空间" + sizeFormatter.formatMbOrGb(exitSize / 1024), id));

        //空间
        memoryText.setText(spannable);
    }

    @Override
    public void requestData(int pageIndex, int pageSize, boolean isReload) {
        presenter.loadAudioDownloads(isReload);
    }


    /**
     * onListLoaded gets the list first. audioIds is rebuilt from the top-level rows of data. The
     * method then adds the bottom row, storage text, toolbar visibility and count. onAllSelected
     * calls it with an empty list and 0.
     */
    @Override
    public void onDataLoaded(final List<AlbumAudioHybridBean> data, long totalFileSize) {
        onListLoaded(data);

        //音频Ids
        audioIds.clear();
        for (int i = 0, len = data.size(); i < len; i++) {
            AudioInfo album = data.get(i).getAudioInfo();
            if (album != null) {
                audioIds.add(album.getId() + "");
            }
        }

        //追加底部bar
        addBottomItem("", false);

        //总文件
        this.totalFileSize = totalFileSize;

        //提示剩余空间
        updateMemoryText();

        //显示空的状态
        if (items.isEmpty()) {
            showEmpty();
        }

        // 是否显示全选删除框
        updateToolbarVisibility();

        //更新记录条数
        updateDownloadCount();
    }

    @Override
    public void showEmpty() {
        showEmptyState("没有内容哦", R.drawable.story_empty_download);
    }

    /**
     * Runs after the base view teardown. The null check covers a view destroyed before
     * createAdapter ever ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (audioBinder != null) {
            audioBinder.release();
        }
    }

    /**
     * The same filters apply as on the album page, but the limit here is this page's own row
     * count. An unlisted id reloads straight through the presenter, and a FINISHED state adds its
     * length and redraws the storage text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRequest event) {
        //避免如果还未加载数据就开始下载,需要判空
        if (items == null) {
            return;
        }

        //列表超过500条时不自动刷新
        if (isOverSizeLimit()) {
            return;
        }

        if (audioIds.isEmpty()) {
            return;
        }

        //音频
        DownloadInfo downloadInfo = event.info;
        if (downloadInfo == null) {
            return;
        }

        if (downloadInfo.getType() != DownloadInfo.MediaType2.AUDIO) {
            return;
        }

        String currentUrl = downloadInfo.getAudioContentUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }

        if (currentUrl.contains("audioType")) {
            return;
        }

        String currentId = downloadInfo.getAudioId();

        //列表中没有的音频,重新加载
        int index = audioIds.indexOf(currentId);
        if (index == -1) {
            //刷新状态
            presenter.loadAudioDownloads(true);
        }

        //更新已下载的文件大小
        if (downloadInfo.getState() == DownloadState.FINISHED) {
            totalFileSize += downloadInfo.getFileLength();
            updateMemoryText();
        }
    }

    /**
     * In edit mode a tap only toggles the check. Rows without audio info, or without a download
     * record in DownloadManager, may play. A FINISHED download defers to the base class unless its
     * quality needs VIP and the user is not one. Every other state refuses playback.
     */
    @Override
    public boolean canPlayItem(int position) {
        //如果是编辑模式,不能播放
        if (isEditMode()) {
            toggleItemCheck(position);
            return false;
        }

        AlbumAudioHybridBean item = this.adapter.getItem(position);
        if ((item == null) || (item.getAudioInfo() == null)) {
            return true;
        }

        AudioInfo audioInfo = item.getAudioInfo();

        //单条音频播放前的一些逻辑判断
        DownloadManager manager = DownloadManager.getInstance();
        DownloadInfo downloadInfo = manager.getDownloadInfoByAudioId(String.valueOf(audioInfo.getId()));
        if (downloadInfo == null) {
            return true;
        }

        //按下载状态处理
        DownloadState state = downloadInfo.getState();
        switch (state) {
            case FINISHED:
                // Quality key stored with the download. When no config matches it, the base class
                // decides and no VIP check runs.
                String showRateKey = downloadInfo.getAudioRateKey();
                QualityConfig config = QualityConfigHelper.getConfig(showRateKey);
                if (config == null) {
                    return super.canPlayItem(position);
                }

                // The dialog is shown only when the quality needs VIP and isVipUser returns false.
                boolean isLogin = AccountHelper.AccountState.Companion.isVipUser();
                boolean needVip = QualityConfigHelper.isVipRequired(showRateKey);
                if (needVip && !isLogin) {
                    // The dialog cannot be cancelled. Its first button dismisses it, its second is
                    // handled by openBuyVipPage, and playback is refused either way.
                    DialogUtils
                            .createDialogBuilder(requireActivity())
                            .setCancelable(false)
                            .setTitle("购买VIP解锁更高音质")
                            .setMessage(config.getName() + "需购买VIP才能播放哦")
                            .setFirstButton("暂不购买", FixFullScreenPopupView::dismiss)
                            .setSecondButton("去购买", MineAudioDownloadFragment::openBuyVipPage)
                            .display();
                    return false;
                }
                return super.canPlayItem(position);
            // A stopped or failed download is resumed through the controller with "play". The
            // row's download state is then refreshed and the row redrawn.
            case STOPPED:
            case ERROR:
                //继续下载并播放
                AudioDownloadProvider.getController().download(activity, audioInfo, new DownloadPromptCallback() {
                    // onProceed does nothing; onShowToast tells the user that mobile data is being
                    // used.
                    @Override
                    public void onProceed() {
                    }

                    @Override
                    public void onShowToast() {
                        ToastUtils.showToast(MineAudioDownloadFragment.this.activity, "正在使用流量网络下载");
                    }
                }, "play");
                AudioDownloadProvider.getController().refreshDownloadState(audioInfo, false);
                adapter.notifyItemChanged(position);

                return false;
            // WAITING and STARTED each get a toast. Any other state gets no message, and all of
            // them refuse playback.
            default:
                String msg;
                if (state == DownloadState.WAITING) {
                    msg = "音频下载未完成，无法播放";
                } else if (state == DownloadState.STARTED) {
                    msg = "音频下载中，无法播放";
                } else {
                    msg = "";
                }

                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(getActivity(), msg);
                }

                return false;
        }
    }

    /**
     * Used as the second button's handler. It does not navigate itself; it sets the dialog's
     * bottom-click callback to openPlayer.
     */
    private static void openBuyVipPage(CommonDialog dialog) {
        dialog.setOnBottomClick(() -> openPlayer());
    }

    /**
     * Rows leave the adapter at once. The presenter deletion runs 50 ms later on the scheduler
     * from AndroidSchedulers.mainThread().
     */
    @SuppressLint("CheckResult")
    @Override
    public void deleteItems(@NonNull List<Integer> indexes, @NonNull List<? extends AlbumAudioHybridBean> items) {
        //直接在Adapter中移除
        this.selectAllState = isAllSelected();

        // Each item is found by equality in the current adapter data and removed. Looking up each
        // index afresh keeps positions correct as earlier removals shift rows. Items no longer
        // present are skipped, and indexes is not used.
        StoryEditableAdapter adapter = (StoryEditableAdapter) this.adapter;
        for (AlbumAudioHybridBean item : items) {
            int i = adapter.getData().indexOf(item);
            if (i >= 0) {
                adapter.remove(i);
            }
        }

        // 删完要看下是否要展示空页面
        if (this.adapter.getItemCount() == 0) {
            showEmpty();
        }

        //延迟50毫秒后再删除
        Observable.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> deleteAudios(items, aLong));
    }

    /**
     * Timer callback. The tick value is unused, and the presenter receives the same list that was
     * passed to deleteItems.
     */
    private void deleteAudios(List<? extends AlbumAudioHybridBean> items, Long aLong) throws Exception {
        presenter.deleteDownloads(items);
    }

    /**
     * Takes the presenter's byte total, then updates selection state, count and storage text. Last
     * it posts a RefreshEvent with this fragment as sender, so other download pages reload.
     */
    @Override
    public void onDeleteSuccess(long totalFileSize) {
        this.totalFileSize = totalFileSize;

        updateAfterDelete(this.selectAllState);

        //更新记录数
        updateDownloadCount();

        //更新空间
        updateMemoryText();

        //通知其他下载页刷新
        EventBusHelper.post(new RefreshEvent(this));

        ToastUtils.showToast(getActivity(), "删除成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadEvent event) {
        //重新加载下载列表
        presenter.loadAudioDownloads(true);
    }

    /**
     * Posts an IntValue of 0, then clears items, hands the empty list to the adapter and shows the
     * empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearEvent event) {
        EventBus.getDefault().post(new IntValue(0));
        //刷新页面
        items.clear();
        if (adapter != null) {
            adapter.setNewData(items);
        }

        //显示空的状态
        showEmpty();
    }

    /**
     * The sender is compared by identity, so only this instance skips its own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        //本页发出的事件不处理
        if (event.getSender() == this) {
            return;
        }

        //刷新当前页
        loadData();
    }

    @Override
    protected void removeCheckedItems() {
        //不需要(在deleteItems中已经修改)
    }

    /**
     * When all rows are selected, the page is reset as if an empty list with zero bytes had been
     * loaded.
     */
    @Override
    protected void onAllSelected() {
        onDataLoaded(new ArrayList<>(), 0);
    }

    /**
     * Returns the base edit-mode flag and hides the storage text while editing.
     */
    @Override
    public boolean toggle() {
        boolean editMode = super.toggle();

        //空间
        if (memoryText != null) {
            memoryText.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }

        return editMode;
    }

    /**
     * True only when more than 500 rows are loaded. For example, 501 rows stops automatic reloads
     * and 500 does not.
     */
    private boolean isOverSizeLimit() {
        return items != null && items.size() > 500;
    }

    /**
     * Sent only under MineDownloadActivity, whose updateItemCountLabel passes it on as the audio
     * count. Math.max keeps it from going below zero.
     */
    private void updateDownloadCount() {
        if (getActivity() instanceof MineDownloadActivity) {
            MineDownloadActivity activity = (MineDownloadActivity) getActivity();
            activity.updateItemCountLabel(Math.max(adapter.getItemCount(), 0));
        }
    }

    @Override
    protected boolean isSmoothScrollEnabled() {
        return false;
    }
}
