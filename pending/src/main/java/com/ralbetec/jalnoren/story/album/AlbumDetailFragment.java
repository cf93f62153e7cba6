/*
 * Drives the album detail screen: it loads the album through the presenter, fills the collapsible
 * header, and hosts an introduction tab and an audio list tab in a ViewPager. loadData or
 * reloadIfAlbumChanged read the album arguments and ask the presenter, and the result arrives in
 * showAlbumDetail. On first use that method binds the header and builds the tabs; later it posts
 * AlbumDetailChangedEvent for the existing tabs. The collect, share, play all, download and sort
 * buttons check connectivity, act through the presenter or the audio list fragment, and log
 * analytics. Button clicks, play callbacks and AlbumRefreshEvent share playAllStarted and
 * playAllPaused, which updatePlayAllButton renders.
 */
package com.ralbetec.jalnoren.story.album;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.story.event.AlbumDetailChangedEvent;
import com.ralbetec.jalnoren.story.event.AudioLikeChangedEvent;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.album.mvp.AlbumDetailConstract;
import com.ralbetec.jalnoren.story.album.mvp.AlbumDetailPresenter;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.story.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// -- BEGIN REGION: BASE -->
public class AlbumDetailFragment extends BaseFragment
    implements
    AlbumDetailConstract.AlbumDetailView {

    @Override protected boolean isLazyLoad() {
        return false;
    }

    @Override protected int getLayoutId() {
        return R.layout.story_album_detail_fragment;
    }

    /**
     * Delegates to createPresenter, which subclasses can override to supply another presenter.
     */
    @Override protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected AlbumDetailConstract.Presenter createPresenter() {
        return new AlbumDetailPresenter();
    }

    @Override protected void initView(View view, Bundle savedInstanceState) {
        // Registers this fragment for its AlbumRefreshEvent handler; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // 初始化Toolbar
        initToolbar();
    }

    /** 当切换专辑时重新加载 */
    public void reloadIfAlbumChanged() {
        try {
            // Compares the argument album_id with the loaded one. A current id of 5 and an
            // argument of 7 gives true and a reload, while equal ids do nothing. The flag stays
            // set for setupTabs, which reads it when the presenter answers. Unlike loadData, an id
            // of 0 is not filtered out here. Any exception, such as null arguments, is only
            // printed.
            this.albumChanged = getArguments().getLong("album_id") != this.albumId;
            if (this.albumChanged) {
                // 重新设置事件来源
                this.goType = getArguments().getInt("go_type");
                // 加载专辑相关信息
                this.albumId = getArguments().getLong("album_id");
                this.albumName = getArguments().getString("album_name");
                ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the same three arguments as reloadIfAlbumChanged. getLong returns 0 for a missing
     * album_id, and that case stops before any request is made.
     */
    @Override public void loadData() {
        // 获取事件来源
        this.goType = getArguments().getInt("go_type");
        // 加载专辑相关信息
        this.albumId = getArguments().getLong("album_id");
        this.albumName = getArguments().getString("album_name");
        // albumId为0时不继续执行
        if (this.albumId == 0) return;
        ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, true);
    }

    @Override protected void bindEventListener() {
        // 处理Toolbar上标题的逻辑 {
        if (appBarLayout != null && detail_viewpager != null) {
            // Keeps the toolbar title in step with collapse: verticalOffset is 0 when expanded and
            // grows negative. If dp2px(40) returns 120, an offset of -100 keeps the generic title
            // and -130 shows the album name. Before the album loads, albumDetail is null and the
            // exception is swallowed.
            this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (toolbar_tv_title == null) {
                        return;
                    }
                    try {
                        // Reading the current text first avoids calling setText on every scroll
                        // frame when the title would not change.
                        String preTitle = toolbar_tv_title.getText().toString();
                        // verticalOffset是负数，折叠超过40dp时显示专辑名称
                        if (verticalOffset > -DimenUtil.dp2px(40)) {
                            if (!"专辑详情".equals(preTitle)) {
                                toolbar_tv_title.setText("专辑详情");
                            }
                        } else {
                            if (!albumDetail.getName().equals(preTitle)) {
                                toolbar_tv_title.setText(albumDetail.getName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /**
             * 根据标签的不同切换AppbarLayout情况
             */
            this.detail_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override public void onPageSelected(int position) {
                    if (appBarLayout == null) {
                        return;
                    }
                    // Tab 0 (introduction) sets the app bar to 204dp and any other tab to 248dp,
                    // replacing its layout params outright.
                    int height = 204; String position_name = "切换到简介tab"; // 简介tab高度
                    if (position != 0) {
                        height = 248; position_name = "切换到内容tab"; // 内容tab高度
                    }
                    CoordinatorLayout.LayoutParams params = new CoordinatorLayout
                        .LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(height));
                    appBarLayout.setLayoutParams(params);
                    // The first selection is not reported, such as the switch to the content tab
                    // that setupTabs makes. The flag is never reset, so after an album change
                    // every switch is reported.
                    if (pageSelectedOnce) { // 首次切换不统计
                        StoryAnalytics.getInstance().trackAlbumEvent(albumDetail, null, position_name);
                    }
                    pageSelectedOnce = true;
                }
                @Override public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // 处理Toolbar上标题的逻辑 }
    }

    // -- BEGIN REGION: Toolbar -->
    @BindView(R.id.common_main_toolbar_tv_left) TextView toolbar_tv_left;
    @BindView(R.id.common_main_toolbar_tv_title)TextView toolbar_tv_title;
    @BindView(R.id.common_main_toolbar_tv_right) TextView toolbar_tv_right;
    /** 初始化Toolbar样式 */
    private void initToolbar() {
        // 右侧，隐藏
        if (this.toolbar_tv_right != null) {
            this.toolbar_tv_right.setVisibility(View.GONE);
        }
        // 中间，展示页面标题
        if (this.toolbar_tv_title != null) {
            this.toolbar_tv_title.setVisibility(View.VISIBLE);
            this.toolbar_tv_title.setText("专辑详情");
        }
        // 左侧，返回
        if (this.toolbar_tv_left != null) {
            this.toolbar_tv_left.setVisibility(View.VISIBLE);
            this.toolbar_tv_left.setText("");
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; with zero bounds the icon would not draw. The same pattern is used for
            // every button drawable below.
            Drawable right_drawable = ContextCompat.getDrawable(this.mActivity, R.drawable.replaceable_drawable_back);
            right_drawable.setBounds(0, 0, right_drawable.getMinimumWidth(), right_drawable.getMinimumHeight());
            this.toolbar_tv_left.setCompoundDrawables(right_drawable, null, null, null);    // 设置左图标
            this.toolbar_tv_left.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The back control finishes the host activity.
                    mActivity.finish();
                }
            });
        }
    }
    // -- END REGION: Toolbar -->
    // EndRegion: BASE <--

    // -- BEGIN REGION: AlbumDetail_UI -->
    @BindView(R.id.story_album_detail_iv_img) ImageView detail_iv_img;
    @BindView(R.id.story_album_detail_tv_name) TextView detail_tv_name;
    @BindView(R.id.story_album_detail_tv_subname) TextView detail_tv_subname;
    @BindView(R.id.story_album_detail_tv_update_tips) TextView detail_tv_update_tips;
    @BindView(R.id.story_album_detail_tv_collection) TextView detail_tv_collection;
    @BindView(R.id.story_album_detail_cl_content_control) View detail_cl_content_control;
    @BindView(R.id.story_album_detail_tv_play_all) TextView detail_tv_play_all;
    @BindView(R.id.story_album_detail_tv_download) TextView detail_tv_download;
    @BindView(R.id.story_album_detail_tv_sort) TextView detail_tv_sort;
    @BindView(R.id.story_album_detail_tv_share) TextView detail_tv_share;
    @BindView(R.id.story_album_detail_tv_played_count) TextView detail_tv_played_count;
    @BindView(R.id.story_album_detail_tabLayout) CustomIndicatorTabLayout detail_tabLayout;
    @BindView(R.id.story_album_detail_apl_layout) AppBarLayout appBarLayout;
    @BindView(R.id.story_album_detail_viewpager) ViewPager detail_viewpager;

    // 标签
    private String[] tabTitles;
    /**
     * setupTabs fills this in tab order, with index 0 for the introduction and 1 for the audio
     * list; the pager adapter's getItem reads it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private SectionsPagerAdapter pagerAdapter;

    // 专辑信息
    private int goType;
    private long albumId;
    private String albumName;   // 外部传入
    /**
     * Set only by showAlbumDetail. It stays null until the presenter answers, and the share, play,
     * download and sort paths rely on it or on the tabs created alongside it.
     */
    private AlbumInfo albumDetail;

    // 当前播放状态
    private boolean playAllStarted = false, playAllPaused = false;

    // 简介、内容
    private AlbumDetailIntroductionFragment introductionFragment;
    private AlbumDetailAudioListFragment audioListFragment;

    // 图片展示配置
    private RequestOptions imageOptions = new RequestOptions()
        .centerCrop()
        .transform(new RoundedCorners(DimenUtil.dp2px(4)))
        .placeholder(R.drawable.common_audio_album_default)
        .error(R.drawable.common_audio_album_default);

    /** 展示专辑基础信息 */
    private void bindHeader(AlbumInfo albumDetail) {
        try {
            // A null album or image returns before any text is set, so names and tips appear only
            // for albums that have an image.
            if (albumDetail == null ||
                albumDetail.getImg() == null) {
                return;
            }
            // 是否是动态图片 {
            if (albumDetail.getImg().toLowerCase().indexOf(".gif") > -1) {
                Glide.with(this.mActivity)
                    .asGif()
                    .load(albumDetail.getImg())
                    .apply(this.imageOptions)
                    .into(this.detail_iv_img);
            } else {
                Glide.with(this.mActivity)
                    .load(albumDetail.getImg())
                    .apply(this.imageOptions)
                    .into(this.detail_iv_img);
            }
            // }
            this.detail_tv_name.setText(albumDetail.getName());
            this.detail_tv_subname.setText(albumDetail.getSummary());
            this.detail_tv_update_tips.setText(albumDetail.getTips());

            // Also stops any collection loading animation, because updateCollectionButton does
            // that first.
            this.updateCollectionButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void showAlbumDetail(AlbumInfo albumDetail) {
        // Without network only a toast is shown; a non-null album is still bound afterwards.
        if (!NetworkUtil.isConnected(this.mActivity)) {
            ToastUtil.showResToast(this.mActivity, R.string.common_no_net);
        }
        if (albumDetail == null) {
            return;
        }
        ((AlbumDetailActivity) this.mActivity).hideToolbar();
        // albumDetail is set before the header and tabs read it. setupTabs also uses goType and
        // albumId set earlier by loadData or reloadIfAlbumChanged.
        this.albumDetail = albumDetail;
        this.bindHeader(this.albumDetail);
        this.setupTabs(this.albumDetail);
    }

    /**
     * Set by reloadIfAlbumChanged and read by setupTabs to decide whether existing tabs get a new
     * title and a reloading event.
     */
    private boolean albumChanged = false; // 是否需要切换album
    /**
     * Suppresses analytics for the first page selection only.
     */
    private boolean pageSelectedOnce = false; // 是否已发生过标签切换
    /** 初始化标签页；已初始化时通知专辑变化 */
    private void setupTabs(final AlbumInfo albumDetail) {
        // Once both tab fragments exist they are reused, and the change is broadcast with
        // albumChanged. Only a changed album updates the content title count, for example 12
        // audios gives " 内容(12)". The adapter is then notified so the tab labels redraw.
        if (this.introductionFragment != null && this.audioListFragment != null) {
            EventBus.getDefault().post(
                new AlbumDetailChangedEvent(goType, albumDetail, this.albumChanged));
            if (this.albumChanged) {
                this.tabTitles[1] = " 内容" + "(" + albumDetail.getAudioCount() + ")";
                this.pagerAdapter.notifyDataSetChanged();
            }
            return;
        }
        // On the first build the titles come before the fragments and the adapter, because
        // getCount reads tabTitles as soon as the adapter is attached.
        this.tabTitles = new String[]{"简介", " 内容" + "(" + albumDetail.getAudioCount() + ")"};
        this.introductionFragment = new AlbumDetailIntroductionFragment();
        // 简介fragment接收简介属性作为参数
        Bundle introductionArguments = new Bundle();
        introductionArguments.putString("album_introduction", albumDetail.getAlbumDes());
        this.introductionFragment.setArguments(introductionArguments);
        this.audioListFragment = new AlbumDetailAudioListFragment();
        // 内容fragment接收上级页面数据作为参数
        Bundle audioListArguments = new Bundle();
        audioListArguments.putInt("go_type", this.goType);
        audioListArguments.putLong("album_id", this.albumId);
        audioListArguments.putString("album_name", this.albumName);
        audioListArguments.putInt("cate_id", albumDetail.getCategoryId());
        this.audioListFragment.setArguments(audioListArguments);
        // Clearing first keeps getItem's positions at 0 for the introduction and 1 for the list.
        this.fragments.clear();
        this.fragments.add(this.introductionFragment);
        this.fragments.add(this.audioListFragment);
        this.pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        this.detail_tabLayout.setupWithViewPager(this.detail_viewpager);
        this.detail_viewpager.setAdapter(this.pagerAdapter);
        // Both the tab and the pager are moved to the content tab so that it opens first.
        this.detail_tabLayout.getTabAt(1).select();
        this.detail_viewpager.setCurrentItem(1);         // 默认显示内容
        // The entry event is logged only on this first build, not on later album switches.
        StoryAnalytics.getInstance().trackAlbumEvent(this.albumDetail, null, "进入专辑详情页");
    }

    // EndRegion: AlbumDetail_UI <--

    /** 展示专辑操作结果 */
    @Override public void showUpdateResult(boolean result) {
        try {
            // On success the liked flag is flipped locally rather than reloaded. For example,
            // false with result true becomes true, shows the toast, and leads to the "已收藏" button.
            // A false result leaves the flag alone.
            if (result) {
                // 同步albumDetail的收藏状态
                this.albumDetail.setLiked(!this.albumDetail.isLiked());
                if (this.albumDetail.isLiked()) {
                    ToastUtil.showTextToast(this.mActivity, "已添加到我的收藏");
                }
                // 通知收藏状态变化
                EventBus.getDefault().post(new AudioLikeChangedEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success, failure or exception, so the loading animation started by
            // onClickAlbumLikeImg is always replaced by the settled button.
            updateCollectionButton();
        }
    }

    /** 修改收藏按钮的展示 */
    private void updateCollectionButton() {
        try {
            // 先关闭动画
            this.stopCollectionLoading();
            Drawable right_drawable; String title; int color; int padding; int background;
            // The liked state picks the icon, text, color, 8dp or 16dp left padding and background
            // together. A null albumDetail throws here and is only printed, leaving the button
            // unchanged.
            if (this.albumDetail.isLiked()) {
                right_drawable = ContextCompat
                    .getDrawable(this.mActivity, R.drawable.story_album_detail_collectioned);
                title = "已收藏";
                color = ContextCompat.getColor(this.mActivity, R.color.story_font_secondary_light);
                padding = DimenUtil.dp2px(8);
                background = R.drawable.story_album_detail_header_btn_negative;
            } else {
                right_drawable = ContextCompat
                    .getDrawable(this.mActivity, R.drawable.story_album_detail_collection);
                title = "收藏";
                color = ContextCompat.getColor(this.mActivity, R.color.story_font_primary_positive);
                padding = DimenUtil.dp2px(16);
                background = R.drawable.story_album_detail_header_btn;
            }
            right_drawable.setBounds(0, 0, right_drawable.getMinimumWidth(), right_drawable.getMinimumHeight());
            this.detail_tv_collection.setCompoundDrawables(right_drawable, null, null, null);    // 设置左图标
            this.detail_tv_collection.setText(title);
            this.detail_tv_collection.setTextColor(color);
            this.detail_tv_collection.setPadding(padding, 0, 0, 0);
            this.detail_tv_collection.setBackgroundResource(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 收藏按钮的加载动画 */
    AnimationDrawable collectionLoadingDrawable;
    /** 展示收藏按钮的加载动画 */
    private void showCollectionLoading() {
        // Created once and then reused. The resource must be an animation-list, otherwise the cast
        // fails.
        if (this.collectionLoadingDrawable == null) {
            this.collectionLoadingDrawable = (AnimationDrawable) ContextCompat.
                getDrawable(this.mActivity, R.drawable.story_album_detail_collection_loading);
        }
        this.collectionLoadingDrawable
            .setBounds(0, 0,
                this.collectionLoadingDrawable.getMinimumWidth(),
                this.collectionLoadingDrawable.getMinimumHeight());
        // The loading icon stays in place until updateCollectionButton swaps it back.
        this.detail_tv_collection.setCompoundDrawables(this.collectionLoadingDrawable, null, null, null);    // 设置左图标
        this.startCollectionLoading();
    }
    /** 停止收藏按钮的动画 */
    private void stopCollectionLoading() {
        if (this.collectionLoadingDrawable != null) this.collectionLoadingDrawable.stop();
    }
    /** 开始收藏按钮的动画 */
    private void startCollectionLoading() {
        if (this.collectionLoadingDrawable != null) this.collectionLoadingDrawable.start();
    }

    /** 点击收藏按钮 */
    @OnClick(R.id.story_album_detail_tv_collection) public void onClickAlbumLikeImg() {
        // Both checks run before the animation starts, so nothing animates when offline or before
        // the album loads.
        if (!NetworkUtil.isConnected(this.mActivity)) {
            ToastUtil.showResToast(this.mActivity, R.string.common_no_net);
            return;
        }
        if (this.albumDetail == null) return;
        this.showCollectionLoading();
        String action_bi_code;
        // The request direction comes from the current flag, "del" when liked and "add" otherwise.
        // The flag itself changes only in showUpdateResult.
        if (this.albumDetail.isLiked()) {
            ((AlbumDetailConstract.Presenter) mPresenter).updateAlbumStatus(this.albumId, "del");
            action_bi_code = "取消收藏";
        } else {
            ((AlbumDetailConstract.Presenter) mPresenter).updateAlbumStatus(this.albumId, "add");
            action_bi_code =  "收藏专辑";
        }
        StoryAnalytics.getInstance().trackAlbumEvent(this.albumDetail, null, action_bi_code);
    }

    /** 点击分享按钮 */
    @OnClick(R.id.story_album_detail_tv_share) public void onClickAlbumShareImg() {
        if (!NetworkUtil.isConnected(this.mActivity)) {
            ToastUtil.showResToast(this.mActivity, R.string.common_no_net);
            return;
        }
        // 分享的小程序页面路径
        String shareUrl = "pages/index/index" + "?type=1";
        // With album id 88 the path becomes "pages/index/index?type=1&id=88". albumDetail must
        // already be loaded here.
        shareUrl += "&id=" + this.albumDetail.getId();
        ShareUtil.shareMiniProgram(this.mActivity, "",
            this.albumDetail.getImg(),
            this.albumDetail.getName(),
            this.albumDetail.getSummary(),
            shareUrl); // 分享链接
        StoryAnalytics.getInstance().trackAlbumEvent(this.albumDetail, null, "分享专辑");
    }

    /** 点击全部播放按钮 */
    @OnClick(R.id.story_album_detail_tv_play_all) public void onClickPlayAllImg() {
        if (!NetworkUtil.isConnected(this.mActivity)) {
            ToastUtil.showResToast(this.mActivity, R.string.common_no_net);
            return;
        }
        this.togglePlayAll();
    }
    /**
     * By this code, playAllPaused is true while playback runs and the button offers to pause. From
     * idle, a click sets started and playing and shows "暂停播放". While playing, a click calls
     * pausePlay and clears the flag, showing "继续播放". While paused, a click calls resumePlay and
     * sets the flag again.
     */
    private void togglePlayAll() {
        String action_bi_code;
        if (this.playAllStarted) {
            if (this.playAllPaused) {   // 请求暂停播放
                this.audioListFragment.pausePlay();
                action_bi_code = "暂停播放";
            } else {             // 请求继续播放
                this.audioListFragment.resumePlay(new BaseStoryPagingFragment.PlayCallback() {
                    @Override public void onResult(boolean success) {
                        // A failed resume drops back to the paused display, possibly after the
                        // button was already redrawn below.
                        if (!success) {
                            playAllPaused = false;
                            updatePlayAllButton();
                        }
                    }
                });
                action_bi_code = "继续播放";
            }
            // Flipped after the call, so the branch above is chosen by the state before the click.
            this.playAllPaused = !this.playAllPaused;
        } else {                              // 请求全部播放
            this.playAllStarted = true;
            this.playAllPaused = true;
            this.audioListFragment.playAll(new BaseStoryPagingFragment.PlayCallback() {
                @Override public void onResult(boolean success) {
                    // A failed start returns the button to the idle "全部播放" state.
                    if (!success) {
                        playAllStarted = false;
                        playAllPaused = false;
                        updatePlayAllButton();
                    }
                }
            });
            action_bi_code = "全部播放";
        }
        // The button shows the new state at once; the failure callbacks redraw it if the request
        // does not succeed.
        this.updatePlayAllButton();
        StoryAnalytics.getInstance().trackAlbumEvent(this.albumDetail, null, action_bi_code);
    }

    /** 点击下载全部按钮 */
    @OnClick(R.id.story_album_detail_tv_download) public void onClickDownloadAllImg() {
        if (!NetworkUtil.isConnected(this.mActivity)) {
            ToastUtil.showResToast(this.mActivity, R.string.common_no_net);
            return;
        }
        // Needs the audioListFragment that setupTabs creates.
        this.audioListFragment.downloadAll();
        StoryAnalytics.getInstance().trackAlbumEvent(this.albumDetail, null, "点击下载");
    }

    /**
     * 1 means ascending (正序) and 2 descending. Each click flips the value, so 1 becomes 2 and the
     * button shows "倒序" with the descending icon.
     */
    private int sortOrder = 1; // 正序
    /** 点击内容切换排序按钮 */
    @OnClick(R.id.story_album_detail_tv_sort) public void onClickSortImg() {
        if (!NetworkUtil.isConnected(this.mActivity)) {
            ToastUtil.showResToast(this.mActivity, R.string.common_no_net);
            return;
        }
        String title; Drawable right_drawable;
        if (this.sortOrder == 1) {
            this.sortOrder = 2;
            title = "倒序";
            right_drawable = ContextCompat
                .getDrawable(this.mActivity, R.drawable.story_album_detail_sort_desc);
        } else {
            this.sortOrder = 1;
            title = "正序";
            right_drawable = ContextCompat
                .getDrawable(this.mActivity, R.drawable.story_album_detail_sort_asc);
        }
        right_drawable.setBounds(0, 0, right_drawable.getMinimumWidth(), right_drawable.getMinimumHeight());
        this.detail_tv_sort.setCompoundDrawables(right_drawable, null, null, null);    // 设置左图标
        this.detail_tv_sort.setText(title);
        // The new order is handed to the list only after the button is redrawn.
        this.audioListFragment.changeSort(this.sortOrder);
        StoryAnalytics.getInstance().trackAlbumEvent(this.albumDetail, null, "切换到" + title);
    }

    /** ViewPager的页面适配器 */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            // The count follows tabTitles, so fragments must hold at least as many entries;
            // setupTabs fills both with two.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < tabTitles.length) {
                return tabTitles[position];
            }
            return null;
        }
    }


    /** 监听播放状态 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumRefreshEvent event) {
        // Started is true when the event says so. Otherwise it is true only if the list's play
        // list id equals event.albumName, and a null audioListFragment gives false. playAllPaused
        // takes event.playing, keeping its meaning of "currently playing".
        this.playAllStarted = (event.playAllStarted) ? true : (this.audioListFragment != null && this.audioListFragment.getPlayListId().equals(event.albumName));
        this.playAllPaused = event.playing;
        this.updatePlayAllButton();
    }

    /** 修改全部播放按钮的展示 */
    private void updatePlayAllButton() {
        String title; Drawable right_drawable;
        // There are three displays: not started shows "全部播放", started and playing shows "暂停播放"
        // with the pause icon, and started but not playing shows "继续播放".
        if (this.playAllStarted) {
            if (this.playAllPaused) {
                title = "暂停播放";
                right_drawable = ContextCompat
                    .getDrawable(this.mActivity, R.drawable.story_album_detail_play_pause);
            } else {
                title = "继续播放";
                right_drawable = ContextCompat
                    .getDrawable(this.mActivity, R.drawable.story_album_detail_play_all);
            }
        } else {
            title = "全部播放";
            right_drawable = ContextCompat
                .getDrawable(this.mActivity, R.drawable.story_album_detail_play_all);
        }
        right_drawable.setBounds(0, 0, right_drawable.getMinimumWidth(), right_drawable.getMinimumHeight());
        this.detail_tv_play_all.setCompoundDrawables(right_drawable, null, null, null);    // 设置左图标
        this.detail_tv_play_all.setText(title);
    }
}
// END REGION. BASE <-
