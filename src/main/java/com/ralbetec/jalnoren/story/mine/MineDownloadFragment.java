/*
 * Shows the user's downloaded albums and audios with a storage bar and summary text above the
 * list. Every load goes to the presenter's loadDownloads, which answers through showDownloads with
 * the full list and a byte total, so there is no paging or pull-to-refresh. audioIds holds the ids
 * of the listed audios, so a download event for an audio not in the list triggers a reload.
 * Finished downloads and row deletions update the storage text through setupRefresh, which
 * recomputes the byte total from the rows. Deleting asks for confirmation, removes the row at once
 * and asks the presenter to delete the file 200 ms later.
 */
package com.ralbetec.jalnoren.story.mine;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import app.keys.StorageUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import dialog.ConfirmDialog;
import dialog.ConfirmListener;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.event.DownloadDeletedEvent;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.mine.mvp.MineDownloadConstract;
import com.ralbetec.jalnoren.story.mine.mvp.MineDownloadPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的下载
 * 显示已下载
 *
 */
public class MineDownloadFragment extends BaseStoryPagingFragment<MineDownloadConstract.Presenter, MineDownloadConstract.MineDownloadView>
        implements MineDownloadConstract.MineDownloadView {
    @BindView(R.id.story_mine_download_pb_memory)
    ProgressBar pbMemory;
    @BindView(R.id.story_mine_download_tv_memory)
    TextView tvMemory;
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;


    /**
     * 列表中音频的ID
     */
    private List<String> audioIds = new ArrayList<>();
    /**
     * 已下载大小
     */
    private long downloadedSize=0;





    @Override
    protected IPresenter initPresenter() {
        return setupAdapter();
    }
    protected MineDownloadConstract.Presenter setupAdapter() {
        return new MineDownloadPresenter();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter's listeners are released along with the view; the null check covers the case
     * where no adapter was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(adapter!=null){
            adapter.releaseListeners();
        }

    }


    /**
     * Events stay registered until onDestroy, after the view is gone; setupRefresh returns early
     * when its bound views are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /////////////////////////////// super /////////////////////

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-to-refresh is turned off; reloads come only from loadData, loadPage and the event
        // handlers.
        refreshLayout.setEnableRefresh(false);
        return refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView createFooterView() {
        return recyclerViewFooter;
    }


    /**
     * Offset and page size are ignored, so every call reloads the whole download list.
     */
    @Override
    public void loadPage(int offset, int pageSize, boolean showLoadingDialog) {
        mPresenter.loadDownloads(showLoadingDialog);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

    }

    @Override
    public void loadData() {
        mPresenter.loadDownloads(true);
    }

    /**
     * audioIds is rebuilt from the rows that have audio info, so album rows add nothing. Ids are
     * stored as strings to match getAudioId in download events. The downloadedSize passed in is
     * stored, then recomputed from the rows inside setupRefresh.
     */
    @Override
    public void showDownloads(List<AlbumAudioHybridBean> items, long downloadedSize) {
        onDataLoaded(items);
        audioIds.clear();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            AlbumAudioHybridBean audioHybridBean = items.get(i);
            AudioInfo audioInfo = audioHybridBean.getAudioInfo();
            if (audioInfo != null) {
                audioIds.add(audioInfo.getId() + "");
            }
        }
        showNoMoreFooter();

        this.downloadedSize = downloadedSize;
        setupRefresh();
        if (this.items.isEmpty()) {
            setupRecyclerView();
        }
    }


    @Override
    public void setupRecyclerView() {
        showEmptyState("尚未下载故事，快去首页逛逛吧!", R.drawable.story_empty_download);
    }

    /**
     * When more than one row remains after the removal, only that row is animated out; otherwise
     * the list is cleared and the empty state is shown.
     */
    @Override
    public void onDeleteItem(int position) {
        final int p = position;
        ConfirmDialog listenAlertDialog = new ConfirmDialog(mActivity, "取消", "确认", "确认是否删除该音频？", new ConfirmListener() {
            @Override
            public void confirmClick() {
                final AlbumAudioHybridBean bean= items.remove(p);
                if(items.size()>1){
                    adapter.notifyItemRemoved(p);
                }else {
                    setupRecyclerView();
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                // The presenter's delete and the storage text update run 200 ms later on the main
                // thread; bean is captured first because the row has already left items.
                Observable.just(1).delay(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>(){
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onDelayed(integer);
                    }
                    public void onDelayed(Integer integer) throws Exception {
                        mPresenter.deleteDownload(bean.getAudioInfo());
                        setupRefresh();

                    }
                });



            }

            @Override
            public void cancelClick() {

            }
        }, true, true, false, false, 0.9f);
        listenAlertDialog.show();
    }

    /**
     * The manager screen opens only while the list has rows.
     */
    @OnClick(R.id.story_mine_download_tv_manager)
    public void onClickDownloadManagerImg() {
        if(items.size()>0){
            ARouter.getInstance().build("/story/download/manager").navigation();
        }
    }

    /**
     * 下载进程发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        // Only single-audio download events are handled. An id missing from audioIds reloads the
        // whole list, whatever state the event carries; a FINISHED state also adds the file length
        // and redraws the storage text.
        if (event.downloadInfo != null && event.downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO) {
            // 单个音频下载
            String aduioId = event.downloadInfo.getAudioId();
            int index = audioIds.indexOf(aduioId);
            if (index == -1) {
                mPresenter.loadDownloads(true);
            }
            if (event.downloadInfo.getState() == DownloadState.FINISHED) {
                downloadedSize = downloadedSize + event.downloadInfo.getFileLength();
                setupRefresh();

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadDeletedEvent event) {
            mPresenter.loadDownloads(true);

    }




    /**
     * The bar shows the used share of external storage. With 30 of 100 units free, progress is 30
     * and the bar is set to 70; a total of 0 leaves progress at 0, so the bar is full. The
     * multiply happens on longs before the division, so large byte counts do not overflow int.
     */
    private void setupRefresh() {
        if (pbMemory == null || tvMemory == null) {
            return;
        }
        long availableSize = StorageUtils.getExternalAvailableBytes();
        long totalSize = StorageUtils.getExternalTotalBytes();
        int progress = 0;
        if (totalSize > 0) {
            progress = (int) (availableSize * 100 / totalSize);
        }
        pbMemory.setProgress(100 - progress);
        calculateDownloadedSize();

        String desc = "";
        desc = desc + "共" + (items.size() - 1) + "首：";
        desc = desc + "已占用" + Formatter.formatFileSize(mActivity, downloadedSize);
        desc = desc + " / 可用空间" + Formatter.formatFileSize(mActivity, availableSize);

        new Formatter();
        this.tvMemory.setText(desc);


    }

    /**
     * 重新计算列表中已下载音频占用的大小
     */
    private void calculateDownloadedSize() {
        // Adds up the file length of every row whose audio has download info; other rows add
        // nothing. With zero or one row the total stays 0, and an exception keeps whatever sum was
        // reached.
        try {
            downloadedSize=0;
            if(items.size()>1) {
                for (AlbumAudioHybridBean audioHybridBean : items) {
                    AudioInfo audioInfo = audioHybridBean.getAudioInfo();
                    if (audioInfo != null) {
                        DownloadInfo downloadInfo = audioInfo.getDownloadInfo();
                        if (downloadInfo != null) {
                            downloadedSize = downloadedSize + downloadInfo.getFileLength();
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected String getQueueType() {
        return "download";
    }

    @Override
    protected String getBelongPage() {
        return "我的-下载";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_mine_download_fragment;
    }


}
