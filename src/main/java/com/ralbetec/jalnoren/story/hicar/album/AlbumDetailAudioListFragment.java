/*
 * Shows one album's audio list on a paged screen, together with the album cover and its update
 * tips. initView reads album_id and album_name from the arguments, builds the cover's Glide
 * options and shows the detail panel only when HiCar mode is enabled. loadData asks the presenter
 * for the audio list and then the album detail. The callbacks resetPlayState and showAlbumDetail
 * store their results and post messages 0 and 1 to a handler, which renders only after both have
 * arrived. The handler holds the fragment through a weak reference, and onDestroy drops its
 * pending messages.
 */
package com.ralbetec.jalnoren.story.hicar.album;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.hicar.BaseHiCarFragmentActivity;
import com.ralbetec.jalnoren.story.hicar.BaseHiCarPagingFragment;
import com.ralbetec.jalnoren.story.hicar.HiCarHolder;
import com.ralbetec.jalnoren.story.hicar.R;
import com.ralbetec.jalnoren.story.hicar.R2;
import com.ralbetec.jalnoren.story.hicar.album.mvp.AlbumDetailConstract;
import com.ralbetec.jalnoren.story.hicar.album.mvp.AlbumDetailPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlbumDetailAudioListFragment extends BaseHiCarPagingFragment<AlbumDetailConstract.Presenter, AlbumDetailConstract.View2> implements AlbumDetailConstract.View2 {
    @BindView(R2.id.hicar_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.hicar_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;
    @BindView(R2.id.hicar_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.hicar_album_detail_iv_img)
    ImageView detail_iv_img;
    @BindView(R2.id.hicar_album_detail_tv_update_tips)
    TextView detail_tv_update_tips;
    @BindView(R2.id.story_album_detail_cl_detail)
    ConstraintLayout clDetailContainer;

    /**
     * A value of -1 means no row is marked, and onPageSelected clears a mark only when this is 0
     * or more.
     */
    private int lastPlayedPosition = -1;

    private long albumId;
    private String albumName;
    /**
     * Created during construction, so it handles messages on the looper of the thread that built
     * the fragment.
     */
    private Handler handler = new WeakFragmentHandler(this);
    private RequestOptions requestOptions;
    /**
     * Both flags are set only by the handler and are not cleared here. After the first render,
     * each later result renders again by itself.
     */
    private boolean audioListLoaded;
    private boolean albumDetailLoaded;
    private List<AlbumAudioHybridBean> audioList2;
    private AlbumInfo albumDetail;

    @Override
    protected IPresenter initPresenter() {
        return bindAdapter();
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Pull-to-refresh is turned off, but the base class still receives this layout for its
        // paging.
        this.refreshLayout.setEnableRefresh(false);
        return this.refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public LoadingMoreFooterView createFooterView() {
        return this.recyclerViewFooter;
    }

    @Override
    public int getItemWidth() {
        return this.mActivity.getResources().getDimensionPixelSize(R.dimen.swdp_310px);
    }

    /**
     * 请求后台分页数据
     */
    @Override
    public void loadPage(int pageIndex, int pageSize, boolean loadMore) {
        // pageIndex, pageSize and loadMore are ignored: each call requests the album's whole audio
        // list by albumId.
        mPresenter.loadAudios(albumId);
    }

    @Override
    public String getPageName() {
        // A null or empty albumName falls back to the page name without the album suffix.
        if (TextUtils.isEmpty(albumName)) {
            return "专辑详情页-音频列表";
        } else {
            return "专辑详情页-音频列表-" + albumName;
        }
    }

    /**
     * initPresenter uses this, and each call creates a new AlbumDetailPresenter.
     */
    protected AlbumDetailConstract.Presenter bindAdapter() {
        return new AlbumDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hicar_album_detail_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        requestOptions = new RequestOptions()
                .centerCrop()
                .transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.swdp_16px)))
                .error(R.drawable.common_audio_album_default);
        // getArguments() must be non-null. A missing album_id reads as 0, and loadData then
        // requests nothing.
        albumId = getArguments().getLong("album_id");
        albumName = getArguments().getString("album_name");
        ((BaseHiCarFragmentActivity) mActivity).setToolbarTitle("专辑详情:   " + albumName);

        // The cover and tips panel is shown only when HiCar mode is enabled.
        if (HiCarHolder.HiCarModeChecker.INSTANCE.isEnabled()) {
            clDetailContainer.setVisibility(View.VISIBLE);
        } else {
            clDetailContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops a result posted before destruction from being
        // handled afterwards.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void loadData() {
        if (albumId == 0L) {
            return;
        }

        // The list is requested before the detail, but rendering waits for both, whichever returns
        // first.
        loadPage(0, 10, true);
        initRefreshLayout();
    }

    /**
     * 加载专辑详情
     */
    private void initRefreshLayout() {
        mPresenter.loadAlbumDetail(albumId, true);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // Clears the last-played flag on the previously marked row and rebinds that row.
        if (lastPlayedPosition > -1) {
            audioList.get(lastPlayedPosition).setLastPlayed(false);
            adapter.notifyItemChanged(lastPlayedPosition);
        }
    }

    @Override
    public void showAlbumDetail(AlbumInfo albumDetail) {
        // The value is stored before posting, so the handler reads the new detail.
        this.albumDetail = albumDetail;
        if (null != handler) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void resetPlayState(List<AlbumAudioHybridBean> list) {
        // Stored before message 0 is posted, so the handler reads this list.
        audioList2 = list;
        if (null != handler) {
            handler.sendEmptyMessage(0);
        }
    }

    private static class WeakFragmentHandler extends Handler {
        private WeakReference<AlbumDetailAudioListFragment> fragmentRef;

        public WeakFragmentHandler(AlbumDetailAudioListFragment albumDetailAudioListFragment) {
            fragmentRef = new WeakReference<>(albumDetailAudioListFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected, the message is dropped.
            AlbumDetailAudioListFragment albumDetailAudioListFragment = fragmentRef.get();
            if (albumDetailAudioListFragment != null) {
                switch (msg.what) {
                    case 0:
                        albumDetailAudioListFragment.audioListLoaded = true;
                        tryRenderContent(albumDetailAudioListFragment);
                        break;
                    case 1:
                        albumDetailAudioListFragment.albumDetailLoaded = true;
                        tryRenderContent(albumDetailAudioListFragment);
                        break;
                }
            }
            super.handleMessage(msg);
        }

        private void tryRenderContent(AlbumDetailAudioListFragment albumDetailAudioListFragment) {
            // Rendering needs both messages. With only one, nothing happens until the other
            // arrives.
            if (albumDetailAudioListFragment.audioListLoaded && albumDetailAudioListFragment.albumDetailLoaded) {
                // A null or empty list shows the empty state, and the album detail is then not
                // bound.
                if (null != albumDetailAudioListFragment.audioList2 && albumDetailAudioListFragment.audioList2.size() > 0) {
                    albumDetailAudioListFragment.showAudioList(albumDetailAudioListFragment.audioList2);
                    albumDetailAudioListFragment.bindAlbumDetail(albumDetailAudioListFragment.albumDetail);
                } else {
                    albumDetailAudioListFragment.initRecyclerView();
                }
            }
        }
    }

    private void showAudioList(List<AlbumAudioHybridBean> list) {
        // The list is passed to the base class's paging handling, followed by its delayed refresh.
        onDataLoaded(list);
        refreshDelayed();
    }

    @Override
    public void initRecyclerView() {
        showEmptyState("暂时还没有音频~", R.drawable.hicar_empty_view);
    }

    private void bindAlbumDetail(AlbumInfo albumDetail) {
        // Being offline only shows a toast. Binding still goes on with whatever detail was
        // received.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.show(mActivity, R.string.common_no_net);
        }

        if (albumDetail == null) {
            return;
        }
        try {
            // The tips text is set only when the image URL is non-null, so a detail without an
            // image leaves the tips unchanged.
            if (albumDetail != null && albumDetail.getImg() != null) {
                // A ".gif" anywhere in the lower-cased URL selects the GIF path, so "x.gif?w=1"
                // loads animated here, unlike the list adapter's endsWith test.
                if (albumDetail.getImg().toLowerCase().indexOf(".gif") > -1) {
                    Glide.with(mActivity).asGif().load(albumDetail.getImg()).apply(requestOptions).into(detail_iv_img);
                } else {
                    Glide.with(mActivity).load(albumDetail.getImg()).apply(requestOptions).into(detail_iv_img);
                }
                detail_tv_update_tips.setText("更新至" + albumDetail.getTips());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getQueueType() {
        // Together with getQueueId, this keys the play queue by the literal type "ByAlbumID" and
        // the album's id.
        return "ByAlbumID";
    }

    @Override
    protected long getQueueId() {
        return albumId;
    }
}
