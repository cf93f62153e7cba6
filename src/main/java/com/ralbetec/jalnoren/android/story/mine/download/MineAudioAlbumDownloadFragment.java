/*
 * Shows downloaded audio grouped by album in an editable list, with a storage line under it. The
 * presenter loads the album groups. onDataLoaded then records the audio ids of each group's
 * sub-items, appends a bottom row, shows used versus free storage and reports the row count to
 * MineDownloadActivity. Main-thread EventBus handlers reload the list in three cases: a download
 * arrives for an id not yet listed, a ReloadEvent is posted, or another page posts a RefreshEvent.
 * A ClearEvent empties the list. Deletion goes through the presenter, and onDeleteSuccess posts a
 * RefreshEvent tagged with this fragment so that its own handler ignores it.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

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
import com.ralbetec.jalnoren.android.story.mine.BaseEditableFragment;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineAudioDownloadPresenter;
import com.ralbetec.jalnoren.android.story.mine.mvp.MineDownloadContract;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.listen.R;
import com.ralbetec.ccc.ui.util.SpannableUtils;

import download.DownloadRequest;
import com.ralbetec.jalnoren.android.download.DownloadState;

import app.eventbus.EventBusHelper;
import app.keys.StorageUtils;
import events.ClearEvent;
import app.model.IntValue;
import events.ReloadEvent;
import holder.AlbumDownloadBinder;
import holder.RefreshEvent;
import app.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-下载页面 音频专辑
 */
public class MineAudioAlbumDownloadFragment extends BaseEditableFragment<MineDownloadContract.Presenter, MineDownloadContract.View>
        implements MineDownloadContract.View {

    /**
     * These view fields stay null until initView looks them up, and createRecyclerView,
     * createRefreshLayout and createFooter return them as they are.
     */
    SmartRefreshLayout refreshLayout8;
    RecyclerView recyclerView8;
    LoadingMoreFooterView footerView;
    TextView memoryText;//空间

    /**
     * String forms of the ids of every sub-item audio from the last load, rebuilt in onDataLoaded.
     * The download handler checks incoming audio ids against it to decide whether a reload is
     * needed.
     */
    private final List<String> audioIds = new ArrayList<>();//音频Ids
    /**
     * Bytes of downloaded files. It is set from the presenter's value and raised by finished
     * download events, but updateMemoryText replaces it with the sum over items before showing it.
     */
    private long totalFileSize = 0;//已占用的总空间


    @Override
    protected int getLayoutId() {
        return R.layout.story_mine_audio_download_fragment;
    }

    /**
     * True when the parent is MineDownloadFragment and its audio count is 500 or more; with any
     * other parent it returns false. For example, a count of 500 gives true and 499 gives false.
     * The download handler uses it to skip automatic reloads.
     */
    private boolean isOverSizeLimit() {
        if (getParentFragment() instanceof MineDownloadFragment) {
            MineDownloadFragment fragment = (MineDownloadFragment) getParentFragment();
            return fragment.getAudioCount() >= 500;
        }
        return false;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // The ids belong to the shared layout from getLayoutId, so the same ids are looked up by
        // the single-audio page.
        refreshLayout8 = (SmartRefreshLayout) findView(R.id.story_common_refresh_layout_fragment_refreshLayout);
        recyclerView8 = (RecyclerView) findView(R.id.story_common_refresh_layout_fragment_recyclerView);
        footerView = (LoadingMoreFooterView) findView(R.id.story_common_refresh_layout_fragment_recyclerView_footer);

        memoryText = (TextView) findView(R.id.story_mine_download_tv_memory);
    }

    /**
     * Fixed values handed to the base class: album id 0, the source label and the page label.
     */
    @Override
    protected long getAlbumId() {
        return 0;
    }

    @Override
    protected String getSource() {
        return "ByUserDownload";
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
    protected boolean isSmoothScrollEnabled() {
        return false;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected MineDownloadContract.Presenter createPresenter() {
        return new MineAudioDownloadPresenter();
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView8;
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-to-refresh is switched off before the layout is handed over, so reloads come from
        // loadData and the event handlers instead.
        refreshLayout8.setEnableRefresh(false);
        return refreshLayout8;
    }

    @Override
    public LoadingMoreFooterView createFooter() {
        return footerView;
    }

    @Override
    @NonNull
    protected StoryCommonAlbumAudioHybridAdapter createAdapter() {
        // The base adapter gets AlbumDownloadBinder registered on it. Both casts need the base
        // adapter to be a StoryEditableAdapter; otherwise a ClassCastException is thrown here.
        StoryCommonAlbumAudioHybridAdapter adapter = super.createAdapter();
        ((StoryEditableAdapter) adapter).registerLayoutBinder(new AlbumDownloadBinder((StoryEditableAdapter) adapter));

        return adapter;
    }

    @Override
    public void loadData() {
        // Reload with page size 20. requestData passes only the reload flag to the presenter and
        // ignores the page index and size.
        requestData(pageIndex, 20, true);
    }

    @Override
    public void requestData(int pageIndex, int pageSize, boolean isReload) {
        presenter.loadAlbumDownloads(isReload);
    }

    /**
     * Adds up getFileLength over every sub-item of every album row, skipping sub-items without
     * audio info or download info. For example, sub-items of 3 MB and 2 MB in one album and 5 MB
     * in another give 10 MB. Any exception is printed and leaves whatever partial sum was reached.
     */
    private void calculateTotalSize() {
        try {
            totalFileSize = 0;//先置空,重新计算
            if (items.size() > 0) {
                for (AlbumAudioHybridBean item : items) {
                    List<AlbumAudioHybridBean> audioItems = item.getSubItems();
                    for (AlbumAudioHybridBean audioItem : audioItems) {
                        AudioInfo bean = audioItem.getAudioInfo();
                        if (bean != null) {
                            DownloadInfo downloadInfo = bean.getDownloadInfo();
                            if (downloadInfo != null) {
                                totalFileSize += downloadInfo.getFileLength();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text to "used X / available Y", with the second part coloured by
     * story_color_828E99. Both byte counts are divided by 1024 before formatMbOrGb, so it receives
     * kilobytes. For example, 2,097,152 bytes becomes 2048. It returns at once while memoryText is
     * still null.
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
                .append("已占用 ")
                .append(sizeFormatter.formatMbOrGb(this.totalFileSize / 1024))
                .append(SpannableUtils.withColorSpan(" / 可用空间" + sizeFormatter.formatMbOrGb(exitSize / 1024), id));

        //空间
        memoryText.setText(spannable);
    }

    /**
     * onListLoaded gets the list first. audioIds is then rebuilt from the sub-items of data, so
     * the download handler's membership check matches this load. onAllSelected calls this method
     * with an empty list and 0.
     */
    @Override
    public void onDataLoaded(final List<AlbumAudioHybridBean> data, long totalFileSize) {
        onListLoaded(data);

        //音频Ids
        audioIds.clear();
        for (int i = 0, len = data.size(); i < len; i++) {
            AlbumAudioHybridBean audioItem = data.get(i);
            List<AlbumAudioHybridBean> list = audioItem.getSubItems();
            for (AlbumAudioHybridBean audioItem2 : list) {
                AudioInfo album = audioItem2.getAudioInfo();
                if (album != null) {
                    audioIds.add(album.getId() + "");
                }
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

        //更新记录总数
        updateDownloadCount();
    }

    /**
     * Returns early when items is null, the audio limit is reached, no ids are loaded yet, the
     * event has no download info, the type is not AUDIO, or the URL is empty or contains
     * "audioType". After that, an id missing from audioIds triggers a reload, and a FINISHED state
     * adds its length and redraws the storage text. Both can happen for one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRequest event) {
        //避免如果还未加载数据就开始下载,需要判空
        if (items == null) {
            return;
        }

        //音频总数达到500条时不自动刷新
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

        String url = downloadInfo.getAudioContentUrl();
        if (TextUtils.isEmpty(url) || url.contains("audioType")) {
            return;
        }

        String currentId = downloadInfo.getAudioId();

        //列表中没有的音频,重新加载
        int index = audioIds.indexOf(currentId);
        // indexOf gives -1 when the id is absent. For example, id "42" against a list holding "7"
        // and "9" requests the whole list again.
        if (index == -1) {
            //刷新状态
            requestData(pageIndex, 20, true);
        }

        //更新已下载的文件大小
        if (downloadInfo.getState() == DownloadState.FINISHED) {
            totalFileSize += downloadInfo.getFileLength();
            updateMemoryText();
        }
    }

    @Override
    public void showEmpty() {
        showEmptyState("没有内容哦", R.drawable.story_empty_download);
    }

    /**
     * In edit mode a tap toggles the row's check mark and refuses playback. Outside edit mode this
     * page always allows playback.
     */
    @Override
    public boolean canPlayItem(int position) {
        //如果是编辑模式,不能播放
        if (isEditMode()) {
            toggleItemCheck(position);
            return false;
        }

        return true;
    }

    /**
     * When every row is selected, the page is reset as if an empty list with zero bytes had been
     * loaded, which also clears audioIds.
     */
    @Override
    protected void onAllSelected() {
        onDataLoaded(new ArrayList<>(), 0);
    }

    /**
     * Returns the edit-mode flag from the base toggle and hides the storage text while editing.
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
     * Only the items go to the presenter; indexes is not used. The page itself is updated in
     * onDeleteSuccess.
     */
    @Override
    public void deleteItems(@NonNull List<Integer> indexes, @NonNull List<? extends AlbumAudioHybridBean> items) {
        presenter.deleteDownloads(items);
    }

    /**
     * Takes the presenter's new byte total, then refreshes selection, count and storage text. Last
     * it posts a RefreshEvent with this fragment as sender, so other download pages reload.
     */
    @Override
    public void onDeleteSuccess(long totalFileSize) {
        this.totalFileSize = totalFileSize;
        //刷新状态
        refreshSelection();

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
        requestData(pageIndex, 20, true);
    }

    /**
     * The sender is compared by identity, so only this exact fragment instance skips its own
     * event.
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
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Posts an IntValue of 0 on the default bus. It then clears items, gives the emptied list to
     * the adapter when one exists, and shows the empty state.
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
     * 更新下载记录条数
     */
    private void updateDownloadCount() {
        // The count is sent only when hosted by MineDownloadActivity, whose updateItemCount passes
        // it on as the album count. Math.max keeps it from going below zero.
        if (getActivity() instanceof MineDownloadActivity) {
            MineDownloadActivity activity = (MineDownloadActivity) getActivity();
            activity.updateItemCount(Math.max(adapter.getItemCount(), 0));
        }
    }
}
