/*
 * Shows one album's detail page inside an AlbumDetailActivity: a header with cover, name and like
 * button, a collapsing toolbar, an answer entrance image, and a two-tab pager with the
 * introduction and the audio list. Loading starts in loadData or reloadIfAlbumChanged, which ask
 * the presenter for the album; the presenter answers through showAlbumDetail, showPrice,
 * showRedeemResult and showQCardIcon, which fill the header and build the tabs on the first
 * answer. Play, sort and download buttons forward to AlbumDetailAudioListFragment, which must
 * exist first, so those controls only work after the first album detail has arrived. The fields
 * playAllStarted and isPlaying hold the playback state; the button handlers, the asynchronous
 * playback callbacks and AlbumRefreshEvent all change it, and both the play-all button and the
 * activity are told of it.
 */
package com.ralbetec.jalnoren.android.story.album;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.player.StoryAudioPlayerManager;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.listen.R2;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumDetailConstract;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumDetailPresenter;
import com.ralbetec.jalnoren.android.story.dialogs.NotificationDialogListener;
import com.ralbetec.jalnoren.android.story.dialogs.NotificationPermissionDialog;
import com.ralbetec.jalnoren.android.story.event.AlbumDataEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumLikeChangedEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumSortChangedEvent;
import com.ralbetec.jalnoren.android.story.picbook.book.anim.ClickAnimUtil;
import com.ralbetec.jalnoren.android.story.picbook.book.notification.NotificationUtils;
import com.ralbetec.jalnoren.android.story.share.ShareHelper;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.keys.StatusBarUtils;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener;
import com.ralbetec.jalnoren.base.behaviors.FixAppBarLayoutBehavior;
import com.ralbetec.jalnoren.base.utils.MarqueeUtils;
import com.ralbetec.jalnoren.base.utils.ShakeUtils;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.util.NotificationSettingsOpener;
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;
import app.keys.JsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.story.answer.AnswerLauncher;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumPrice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailForTopicFragment extends BaseFragment implements AlbumDetailConstract.AlbumDetailView, AnswerEntranceListener {

    @BindView(R2.id.appbar_layout) AppBarLayout appBarLayout;
    @BindView(R2.id.detail_tv_name) TextView detail_tv_name;
    @BindView(R2.id.detail_tv_collection) TextView detail_tv_collection;
    @BindView(R2.id.detail_tv_share) TextView detail_tv_share;
    @BindView(R2.id.detail_cl_content_control) View detail_cl_content_control;
    @BindView(R2.id.detail_tv_sort) TextView detail_tv_sort;
    @BindView(R2.id.detail_tv_download) TextView detail_tv_download;
    @BindView(R2.id.detail_tabLayout) CustomIndicatorTabLayout detail_tabLayout;
    @BindView(R2.id.detail_viewpager) ViewPager detail_viewpager;
    @BindView(R2.id.toolbar_tv_title) TextView toolbar_tv_title;
    @BindView(R2.id.toolbar_tv_left) TextView toolbar_tv_left;
    @BindView(R2.id.toolbar_tv_right) TextView toolbar_tv_right;
    @BindView(R2.id.toolbar_tv_right_secondary) TextView toolbar_tv_right_secondary;
    @BindView(R2.id.toolbar_v_top) View toolbar_v_top;
    @BindView(R2.id.v_divider) View v_divider;
    @BindView(R2.id.detail_tv_play_all) TextView detail_tv_play_all;
    @BindView(R2.id.iv_paid_icon) ImageView ivPaidIcon;
    @BindView(R2.id.iv_answer_entrance) ImageView ivAnswerEntrance;

    private String[] tabTitles;
    private List<Fragment> fragments = new ArrayList<>();
    private SectionsPagerAdapter pagerAdapter;
    /**
     * Audio list order sent to reorderAudioList; onClickSortImg toggles it between 1 and 2, and
     * AlbumSortChangedEvent can overwrite it.
     */
    private int sortOrder = 1;
    /**
     * True once playback of this album has been started from this page or reported by
     * AlbumRefreshEvent; a failed start callback sets it back to false.
     */
    private boolean playAllStarted = false;
    /**
     * Set optimistically when the user toggles playback, before the audio list's callback reports
     * whether it worked; failed callbacks reset it.
     */
    private boolean isPlaying = false;
    private RequestOptions coverOptions;
    private RequestOptions fallbackOptions;
    /**
     * Header image view, looked up by id in initToolbar rather than bound by annotation.
     */
    private ImageView blurBackground;
    /**
     * Created by startShakeAnimation each time the toolbar share button becomes visible; null
     * until then, which the cancel and restart helpers allow for.
     */
    private Animation shakeAnimation;

    private AlbumDetailActivity activity;
    private long albumId;
    private String albumName;
    /**
     * Album returned by the presenter; null until the first showAlbumDetail, and most click
     * handlers return early while it is null.
     */
    private AlbumInfo albumDetail;
    private AlbumPrice albumPrice;
    /**
     * Optional album parsed from the "album" argument JSON; only its img2 is used, to replace the
     * header image.
     */
    private AlbumInfo albumInfo = null;
    private int goType;
    /**
     * Single loading drawable shared by the header and toolbar like buttons; while it runs, both
     * like click handlers ignore clicks, so only one like request is pending at a time.
     */
    private AnimationDrawable loadingDrawable;

    private AlbumDetailIntroductionFragment introductionFragment;
    private AlbumDetailAudioListFragment audioListFragment;
    /**
     * Set by reloadIfAlbumChanged; setupTabs reads it to decide whether the audio tab title must
     * be rebuilt for a new album.
     */
    private boolean albumChanged;
    /**
     * Lets onPageSelected skip tracking for the first page selection.
     */
    private boolean pageSelectedOnce = false;
    private FixAppBarLayoutBehavior appBarBehavior;
    /**
     * Distance the answer entrance is moved up, as a negative translation, when it is shown.
     */
    private int entranceOffset;
    /**
     * Tracks whether the answer entrance is in its shown position so onSectionSwitched only
     * animates on a real change.
     */
    private boolean entranceShown = false;
    /**
     * Overwritten with the app bar's measured height on every offset change, which is what the
     * collapse test compares against.
     */
    private int appBarHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.story_album_detail_for_topic_fragment;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Subclasses can override this to supply another presenter; every presenter call in this class
     * casts mPresenter to AlbumDetailConstract.Presenter.
     */
    protected AlbumDetailConstract.Presenter createPresenter() {
        return new AlbumDetailPresenter();
    }

    @Override
    public void showErr(NetworkError throwable) {
        ToastUtils.showToast(mActivity,throwable.message);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.a().a(this);
        activity = (AlbumDetailActivity)mActivity;
        // Glide options for the header image: centre-cropped, with the default album picture both
        // while loading and on error.
        coverOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);
        fallbackOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);
        // Frame animation shown on a like button while a like request is pending; started and
        // stopped by the loading helpers below.
        loadingDrawable = (AnimationDrawable) ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_collection_loading);
        initToolbar();
        // Pixel sizes are resolved once here; appBarHeight is later replaced by the measured
        // height in onAppBarOffsetChanged.
        entranceOffset = getResources().getDimensionPixelOffset(R.dimen.swdp_83px);
        appBarHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.swdp_400px);
        // Starts the entrance in its shown state, using the same translation as onSectionSwitched
        // uses for section 0 but with 1 in place of 650, so the first switch to a non-zero section
        // animates it away.
        entranceShown = true;
        ClickAnimUtil.animateTranslationY(ivAnswerEntrance, 1, false, -entranceOffset);
    }


    /**
     * Runs when the fragment is reused with new arguments: only a different album_id triggers a
     * reload, and then the argument-derived fields are read again and the parsed albumInfo is
     * dropped. Any exception, such as a null arguments Bundle, is printed and the current album
     * stays.
     */
    @Override
    public void reloadIfAlbumChanged() {
        try {
            albumChanged = getArguments().getLong("album_id") != albumId;
            if (albumChanged) {
                goType = getArguments().getInt("go_type");
                albumId = getArguments().getLong("album_id");
                albumName = getArguments().getString("album_name");
                albumInfo = null;
                ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }

    /**
     * Reads album_id, album_name and go_type from the arguments, and parses the optional "album"
     * JSON only when that argument is present and non-empty. An album_id of 0 (or a missing one,
     * since getLong defaults to 0) loads nothing, so the page stays empty.
     */
    @Override
    public void loadData() {
        goType = getArguments().getInt("go_type");
        albumId = getArguments().getLong("album_id");
        albumName = getArguments().getString("album_name");
        if (TextUtils.isEmpty(getArguments().getString("album", ""))){
            albumInfo = null;
        }else {
            albumInfo = JsonUtils.fromJson(getArguments().getString("album", ""), AlbumInfo.class);
        }
        if (albumId == 0) return;
        ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId,true);
    }

    /**
     * Reloads the detail with false as the second argument instead of true, and reloads the audio
     * list directly; audioListFragment only exists after the first showAlbumDetail.
     */
    @Override
    public void refresh() {
        ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, false);
        audioListFragment.reloadData();
    }

    /**
     * Shows or hides the answer entrance image for the given picture URL; it is hidden when the
     * URL is empty or the device is offline.
     */
    @Override
    public void showQCardIcon(String pic) {
        boolean noNet = !NetworkUtils.isNetworkAvailable(getContext());
        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).setBehavior(appBarBehavior);
        if (TextUtils.isEmpty(pic) || noNet){
            // When hidden, both the app bar behavior and the audio list lose their listener, so
            // neither can call back into this fragment for the entrance.
            ivAnswerEntrance.setVisibility(View.GONE);
            appBarBehavior.setAnswerEntranceListener(null);
            audioListFragment.setAnswerEntranceListener((AnswerEntranceListener) null);
        } else {
            // This check is case-sensitive and only looks at the end of the URL, unlike
            // bindHeader, which lowercases the URL and searches anywhere in it.
            if (pic.endsWith(".gif")){
                Glide.with(getContext()).asGif().load(pic).into(ivAnswerEntrance);
            } else {
                Glide.with(getContext()).load(pic).into(ivAnswerEntrance);
            }
            ivAnswerEntrance.setVisibility(View.VISIBLE);
            appBarBehavior.setAnswerEntranceListener((AnswerEntranceListener) this);//设置事件监听
            audioListFragment.setAnswerEntranceListener((AnswerEntranceListener)this);
        }
    }

    /**
     * Section 0 moves the entrance to -entranceOffset (shown) and any other section moves it back
     * to 0; entranceShown makes repeated calls for the same kind of section do nothing.
     */
    @Override
    public  void onSectionSwitched(int section, boolean isRefresh) {
        if (section == 0){
            if (!entranceShown){
                entranceShown = true;
                ClickAnimUtil.animateTranslationY(ivAnswerEntrance, 650, false, -entranceOffset);
            }
        } else {
            if (entranceShown){
                entranceShown = false;
                ClickAnimUtil.animateTranslationY(ivAnswerEntrance, 650, false, 0);
            }
        }
    }

    @Override
    protected void bindEventListener() {
        // Returns when the views are not bound, leaving appBarBehavior null.
        if (appBarLayout == null || detail_viewpager == null) return;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // A new behavior is created and stored so showQCardIcon and onAppBarOffsetChanged can
        // later attach or detach the answer entrance listener on it.
        appBarBehavior = new FixAppBarLayoutBehavior();
        params.setBehavior(appBarBehavior);
        appBarLayout.setLayoutParams(params);
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first so the status bar change runs only after the first
                        // layout pass, not on every later layout.
                        appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ((BaseActivity)(AlbumDetailForTopicFragment.this.getActivity())).cancelLightStatusBar();
                    }
                });
        this.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) -> onAppBarOffsetChanged(appBarLayout1, i));
        // Resizes the app bar for the selected page and tracks tab clicks after the first
        // selection.
        detail_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                if (appBarLayout == null) return;
                // This local height shadows the appBarHeight field; page 0 uses the swdp_588px
                // dimension and every other page uses swdp_677px.
                int appBarHeight = (int) AlbumDetailForTopicFragment.this.getResources().getDimension(R.dimen.swdp_677px);
                String from = "";
                if (i == 0){
                    from = "";
                    appBarHeight = (int) AlbumDetailForTopicFragment.this.getResources().getDimension(R.dimen.swdp_588px);
                }
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                params.height = appBarHeight;
                appBarLayout.setLayoutParams(params);
                // The first selection is not tracked, because it comes from setupTabs selecting
                // tab 1, which tracks the album display itself.
                if (pageSelectedOnce){
                    StoryStatistics.trackAlbumClick(albumDetail,null, from);
                }
                pageSelectedOnce = true;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Called on every app bar offset change; i is 0 when fully expanded and grows more negative as
     * the bar collapses, down to minus the bar height.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i){
        appBarHeight = appBarLayout.getHeight();
        // Fully collapsed: detach the answer entrance listener from the behavior
        if (Math.abs(i) == appBarHeight){
            appBarBehavior.setAnswerEntranceListener(null);
        }else {
            appBarBehavior.setAnswerEntranceListener(this);
        }
        // Toolbar updates below depend on albumDetail; before the first load they throw, and the
        // catch swallows the exception.
        if (toolbar_tv_title == null) return;
        try {
            String title = toolbar_tv_title.getText().toString();
            // With a threshold of, say, 300 px, an offset of -120 takes the expanded branch and
            // -450 takes the collapsed branch.
            if (i > -(int)getResources().getDimension(R.dimen.swdp_300px)) {
                // The title check comes first, so updateToolbarVisibility only runs when the title
                // still holds the album name; together with its changed-visibility result, the
                // block below only runs when the toolbar really switches to expanded.
                if (!"".equals(title) && updateToolbarVisibility(View.INVISIBLE)) {
                    toolbar_tv_title.setText("");
                    toolbar_tv_title.setPadding(0,0,0,0);
                    toolbar_tv_title.setSelected(false);
                    Drawable backImg = ContextCompat.getDrawable(mActivity,R.drawable.listen_common_toolbar_back_white);
                    backImg.setBounds(0, 0, backImg.getMinimumWidth(), backImg.getMinimumHeight());
                    toolbar_tv_left.setCompoundDrawables(backImg,null,null,null);
                    Drawable shareImg = ContextCompat.getDrawable(mActivity,R.drawable.listen_album_detail_toolbar_share);
                    shareImg.setBounds(0, 0, shareImg.getMinimumWidth(), shareImg.getMinimumHeight());
                    toolbar_tv_right.setCompoundDrawables(shareImg,null,null,null);
                    // Keeps the share button visible in the expanded state even though
                    // updateToolbarVisibility just hid it.
                    toolbar_tv_right.setVisibility(View.VISIBLE);
                    ((BaseActivity)getActivity()).cancelLightStatusBar();
                }
            } else {
                String albumTitle = albumDetail.getName();
                // Mirror of the expanded case: the collapsed-style redraw happens once, when the
                // title does not yet show the album name and the toolbar buttons become visible.
                if (!albumTitle.equals(title) && updateToolbarVisibility(View.VISIBLE)) {
                    toolbar_tv_title.setText(albumDetail.getName());
                    // Names longer than 11 characters get right padding so the scrolling title
                    // stays clear of the toolbar buttons.
                    if (albumDetail.getName().length() > 11){
                        toolbar_tv_title.setPadding(0,0, getResources().getDimensionPixelSize(R.dimen.swdp_70px),0);
                    }
                    toolbar_tv_title.setSelected(true);
                    MarqueeUtils.startMarquee(toolbar_tv_title);
                    Drawable backImg = ContextCompat.getDrawable(mActivity,R.drawable.listen_common_toolbar_back);
                    backImg.setBounds(0, 0, backImg.getMinimumWidth(), backImg.getMinimumHeight());
                    toolbar_tv_left.setCompoundDrawables(backImg,null,null,null);
                    Drawable shareImg = ContextCompat.getDrawable(mActivity,R.drawable.listen_album_detail_toolbar_share_yellow);
                    shareImg.setBounds(0, 0, shareImg.getMinimumWidth(), shareImg.getMinimumHeight());
                    toolbar_tv_right.setCompoundDrawables(shareImg,null,null,null);
                    ((BaseActivity)getActivity()).changeToLightStatusBar();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh shake animation on each call, attaches it to the share button and starts it
     * through restartShakeAnimation, which cancels before starting.
     */
    private void startShakeAnimation(){
        if (toolbar_tv_right != null){
            shakeAnimation = ShakeUtils.createShakeAnimation(5,5,3000,3000);
            toolbar_tv_right.setAnimation(shakeAnimation);
            restartShakeAnimation();
        }
    }

    /**
     * Clearing the animation before hiding stops the shake from playing on an invisible view.
     */
    private void hideToolbarShare(){
        if (toolbar_tv_right != null){
            toolbar_tv_right.clearAnimation();
            toolbar_tv_right.setVisibility(View.INVISIBLE);
        }
    }

    private void restartShakeAnimation(){
        cancelShakeAnimation();
        if (shakeAnimation != null) {
            shakeAnimation.start();
        }
    }

    private void cancelShakeAnimation(){
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }
    }

    /**
     * Sets the toolbar's starting, expanded look: white back icon, empty title, share icon; the
     * status bar spacer is given the real status bar height so toolbar content sits below it.
     */
    private void initToolbar(){
        blurBackground = rootView.findViewById(R.id.listen_album_detail_iv_blur_bg);

        if (toolbar_v_top != null) {
            ConstraintLayout.LayoutParams paramsStatusBar = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    StatusBarUtils.getStatusBarHeight(mActivity));
            toolbar_v_top.setLayoutParams(paramsStatusBar);
        }
        if (toolbar_tv_right != null) {
            Drawable shareImg = ContextCompat.getDrawable(mActivity,R.drawable.listen_album_detail_toolbar_share);
            shareImg.setBounds(0, 0, shareImg.getMinimumWidth(), shareImg.getMinimumHeight());
            toolbar_tv_right.setCompoundDrawables(shareImg,null,null,null);
        }
        if (this.toolbar_tv_title != null) {
            this.toolbar_tv_title.setVisibility(View.VISIBLE);
            this.toolbar_tv_title.setText("");
        }
        if (this.toolbar_tv_left != null) {
            this.toolbar_tv_left.setVisibility(View.VISIBLE);
            this.toolbar_tv_left.setText("");
            Drawable backImg = ContextCompat.getDrawable(mActivity,R.drawable.listen_common_toolbar_back_white);
            backImg.setBounds(0, 0, backImg.getMinimumWidth(), backImg.getMinimumHeight());
            this.toolbar_tv_left.setCompoundDrawables(backImg,null,null,null);
            this.toolbar_tv_left.setOnClickListener(view -> onBackClick(view));
        }
    }

    private void onBackClick(View v) {
        mActivity.finish();
    }

    /**
     * Updates the toolbar's collapsed-state controls and returns true only when the visibility of
     * the secondary like button really changed.
     */
    private boolean updateToolbarVisibility(int visible) {
        //------控制付费标记
        if (visible == View.VISIBLE) {
            hidePaidIcon();
        } else {
            updatePaidIconIfLoaded();
        }

        //------控制喜欢按钮
        int oldVisible = toolbar_tv_right_secondary.getVisibility();
        // The tag caches the liked state last drawn, so the like icon is only reloaded when it is
        // missing or out of date.
        Object oldState = toolbar_tv_right_secondary.getTag();
        if (oldState == null || (albumDetail.isLiked() != ((Boolean) oldState).booleanValue())) {
            Drawable collectImg;
            if (albumDetail.isLiked()) {
                collectImg = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_collected);
            } else {
                collectImg = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_collect);
            }
            collectImg.setBounds(0, 0, collectImg.getMinimumWidth(), collectImg.getMinimumHeight());
            toolbar_tv_right_secondary.setCompoundDrawables(collectImg, null, null, null);
            toolbar_tv_right_secondary.setTag(albumDetail.isLiked());
        }
        //------控制分享按钮
        if (oldVisible == visible) return false;

        if (visible == View.INVISIBLE) {
            hideToolbarShare();
        } else {
            startShakeAnimation();
        }
        toolbar_tv_right_secondary.setVisibility(visible);
        toolbar_tv_right.setVisibility(visible);
        // Every visibility change ends with the yellow share icon; the expanded branch of
        // onAppBarOffsetChanged then replaces it with the white one.
        if (toolbar_tv_right != null) {
            Drawable shareImg = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_share_yellow);
            shareImg.setBounds(0, 0, shareImg.getMinimumWidth(), shareImg.getMinimumHeight());
            toolbar_tv_right.setCompoundDrawables(shareImg, null, null, null);
        }
        return true;
    }



    /**
     * Builds the two tabs on the first album answer; later answers only update the existing
     * fragments.
     */
    private void setupTabs(final AlbumInfo albumDetail){
        String mediaUnit = "";
        if (2 == albumDetail.getCategoryId()) {
            mediaUnit = "";
        } else if (8 == albumDetail.getCategoryId()) {
            mediaUnit = "";
        } else if (10 == albumDetail.getCategoryId()) {
            mediaUnit = "";
        } else if (3 == albumDetail.getCategoryId()) {
            mediaUnit = "";
        }

        // Both fragments exist only after an earlier call, so their presence marks a repeated
        // answer.
        if (introductionFragment != null && audioListFragment != null) {
            //第二次获取到专辑详情
            EventBus.a().d(new AlbumDataEvent(albumDetail, albumChanged));
            if (albumChanged) {
                // Only the audio tab title depends on the album; an album with 24 audios gets a
                // title ending in "24)".
                tabTitles[1] = mediaUnit + albumDetail.getAudioCount() + ")";
                pagerAdapter.notifyDataSetChanged();
            }
            return;
        }
        //第一次获取到专辑详情
        tabTitles = new String[]{"",
                mediaUnit + albumDetail.getAudioCount() + ")"};
        introductionFragment = new AlbumDetailIntroductionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("album_introduction", albumDetail.getAlbumDes());
        introductionFragment.setArguments(bundle1);

        audioListFragment = new AlbumDetailAudioListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("go_type", goType);
        bundle3.putLong("album_id", albumId);
        bundle3.putString("album_name", albumName);
        bundle3.putInt("cate_id",albumDetail.getCategoryId());
        // The audio list gets the identifiers from this fragment's arguments plus the category
        // from the loaded album.
        audioListFragment.setArguments(bundle3);
        audioListFragment.injectVDividerView(v_divider);

        fragments.clear();
        fragments.add(introductionFragment);
        fragments.add(audioListFragment);
        pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        // Tabs are linked to the pager before the adapter is set, and tab 1 is selected so the
        // page opens on the audio list.
        detail_tabLayout.setupWithViewPager(detail_viewpager);
        detail_viewpager.setAdapter(pagerAdapter);
        detail_tabLayout.getTabAt(1).select();
        detail_viewpager.setCurrentItem(1);
        StoryStatistics.trackAlbumClick(albumDetail,null,"");
    }

    /**
     * Fills the header image and name; returns without touching either when the album or its image
     * URL is null, and prints any exception.
     */
    private void bindHeader(AlbumInfo albumDetail){
        try {
            if (albumDetail == null || albumDetail.getImg() == null) {
                return;
            }
            String img = albumDetail.getImg();
            // img2 from the album passed in the arguments, when present, replaces the image from
            // the loaded detail.
            if (albumInfo != null && !TextUtils.isEmpty(albumInfo.getImg2())){
                img = albumInfo.getImg2();
            }
            // Case-insensitive GIF check anywhere in the URL; GIFs are loaded with asGif so they
            // animate.
            if (img.toLowerCase().indexOf(".gif") > -1) {
                Glide.with(mActivity).asGif().load(img).apply(coverOptions).into(blurBackground);
            }else {
                Glide.with(mActivity).load(img).apply(coverOptions).into(blurBackground);
            }
            detail_tv_name.setText(albumDetail.getName());
            updateCollectionButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Besides the base error view, tells the activity that loading failed.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        activity.onAlbumLoadFailed();
    }

    /**
     * Offline only shows a toast; the album data passed in is still shown. A null album changes
     * nothing.
     */
    @Override
    public void showAlbumDetail(AlbumInfo albumDetail) {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
        }
        if (albumDetail == null) return;
        activity.onAlbumLoaded();
        // The field must be set before bindHeader, because updateCollectionButton reads
        // albumDetail rather than the argument.
        this.albumDetail = albumDetail;
        bindHeader(albumDetail);
        setupTabs(albumDetail);
        // Runs after setupTabs because on the first call setupTabs is what creates
        // audioListFragment.
        audioListFragment.setAlbumDetail(albumDetail);
    }

    /**
     * Handles the result of a like or unlike request; only a successful one flips the local liked
     * state and posts the change.
     */
    @Override
    public void showRedeemResult(boolean redeemSucceed){
        if (redeemSucceed) {
            try {
                albumDetail.setLiked(!albumDetail.isLiked());
                if (albumDetail.isLiked()) {
                    ToastUtils.showMessage(mActivity, "\u5df2\u6dfb\u52a0\u5230\u6211\u7684\u8ba2\u9605");
                    //判断是否弹通知权限对话框
                    showNotificationDialog();
                } else {
                    ToastUtils.showMessage(mActivity, "");
                }
                EventBus.a().d(new AlbumLikeChangedEvent(albumDetail.getId(), albumDetail.isLiked()));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // Runs on failure too, so the loading animation always stops and the button shows the
        // current liked state.
        updateCollectionButton();
    }

    /**
     * A price status of 1 hides the download button; the price is also stored for the play,
     * download and paid-badge checks and passed to the activity.
     */
    @Override
    public void showPrice(AlbumPrice price) {
        albumPrice = price;
        activity.setAlbumPrice(price);
        if(1 == price.getPriceStatus()){
            detail_tv_download.setVisibility(View.GONE);
        }else{
            detail_tv_download.setVisibility(View.VISIBLE);
        }
        updatePaidIcon();
    }

    /**
     * Shows the paid badge only for price status -1, and hides it when no price has loaded.
     */
    private void updatePaidIcon(){
        if (albumPrice == null) {
            ivPaidIcon.setVisibility(View.GONE);
        }else if (albumPrice.getPriceStatus() == -1) {
            ivPaidIcon.setVisibility(View.VISIBLE);
        } else {
            ivPaidIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike updatePaidIcon, a null price leaves the badge's visibility unchanged.
     */
    private void updatePaidIconIfLoaded(){
        //没有加载到价格的时候，不显示付费标记
        if (albumPrice != null) {
            if (albumPrice.getPriceStatus() == -1) {
                ivPaidIcon.setVisibility(View.VISIBLE);
            } else {
                ivPaidIcon.setVisibility(View.GONE);
            }
        }
    }

    private void hidePaidIcon(){
        ivPaidIcon.setVisibility(View.GONE);
    }


    /**
     * Offers the notification permission dialog after a like when NotificationUtils allows it; the
     * show count is raised first and its formatted value is sent as the page id with every
     * analytics event of this dialog.
     */
    private void showNotificationDialog(){
        if (NotificationUtils.shouldShowOpenDialog(getContext())) {
            NotificationUtils.increaseShowCount();
            final String pageId = NotificationUtils.formatShowCount(NotificationUtils.getShowCount());
            NotificationPermissionDialog notificationPermissionDialog =
                    new NotificationPermissionDialog(getContext(),
                            "",
                            "",
                            getResources().getString(R.string.listen_notification_open_tips),
                            new NotificationDialogListener() {
                                @Override
                                public void onOpenClick(boolean isNotOpenNotification) {
                                    // The open button always goes to the system notification
                                    // settings; the checkbox state only decides which analytics
                                    // event is recorded.
                                    new NotificationSettingsOpener(mActivity).open();
                                    if (isNotOpenNotification){
                                        AnalysisManager.getInstance().recordEvent(
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97",
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97-\u5f00\u542f\u901a\u77e5(\u52fe\u9009\u4e0d\u518d\u63d0\u793a)", pageId);
                                    }else {
                                        AnalysisManager.getInstance().recordEvent(
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97",
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97-\u5f00\u542f\u901a\u77e5", pageId);
                                    }
                                }

                                @Override
                                public void onCancelClick(boolean isNotOpenNotification) {
                                    // Cancelling stores the checkbox state as the never-remind
                                    // setting, which can stop later dialogs.
                                    NotificationUtils.setNeverRemind(isNotOpenNotification);
                                    if (isNotOpenNotification){
                                        AnalysisManager.getInstance().recordEvent(
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97",
                                                "", pageId);
                                    }else {
                                        AnalysisManager.getInstance().recordEvent(
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97",
                                                "", pageId);
                                    }
                                }

                                @Override
                                public void onCheckChanged(boolean isNotOpenNotification) {
                                    if (isNotOpenNotification){
                                        AnalysisManager.getInstance().recordEvent(
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97",
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97-\u52fe\u9009\u4e0d\u518d\u63d0\u793a", pageId);
                                    }else {
                                        AnalysisManager.getInstance().recordEvent(
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97",
                                                "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97-\u53d6\u6d88\u52fe\u9009\u4e0d\u518d\u63d0\u793a", pageId);
                                    }
                                }

                                @Override
                                public void onClose() {
                                   AnalysisManager.getInstance().recordEvent(
                                           "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97",
                                           "", pageId);
                                }
                            },true,true,false,false,0.8f);
            // The dialog's appearance is recorded before it is shown.
            AnalysisManager.getInstance().recordEvent(
                    "\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97",
                    "\u51fa\u73b0\u5f00\u542f\u901a\u77e5\u6743\u9650\u5f39\u7a97", pageId);
            notificationPermissionDialog.show();
        }
    }

    /**
     * Opens the answer screen for this album after stopping story audio playback.
     */
    @OnClick(R2.id.iv_answer_entrance)
    public void onClickAnswerEntrance() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        Bundle bundle = new Bundle();
        // The album id is narrowed to int for the bundle, so an id beyond the int range would
        // arrive with its high bits dropped.
        bundle.putInt("album_id", (int)albumId);
        bundle.putString("from_page", "");
        AnswerLauncher.INSTANCE.launch(bundle);
        StoryAudioPlayerManager.getInstance().stop();
        StoryStatistics.trackAlbumClick(albumDetail, null, "");
    }

    /**
     * Keeps the like state in step with AlbumLikeChangedEvent, including the one showRedeemResult
     * posts for this same album, which only sets the value already held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumLikeChangedEvent event) {
        if (albumDetail.getId() == event.albumId) {
            albumDetail.setLiked(event.isLiked);
            updateCollectionButton();
            // Passing the current visibility makes updateToolbarVisibility only redraw the toolbar
            // like icon.
            updateToolbarVisibility(toolbar_tv_right_secondary.getVisibility());
        }
    }


    /**
     * Redraws the header like button for albumDetail's liked state; liked and not-liked use
     * different left padding and icon spacing, and any exception, such as a null albumDetail, is
     * printed.
     */
    private void updateCollectionButton(){
        try {
            // Stopping first ends the loading state that a like click started, since the loading
            // drawable is replaced just below.
            stopLoadingAnimation();
            Drawable drawable;
            String title = "";
            int padding = 0;
            Resources resources = mActivity.getResources();
            if (albumDetail.isLiked()) {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_collected);
                title = "";
                padding = resources.getDimensionPixelSize(R.dimen.swdp_24px);
                detail_tv_collection.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.swdp_4px));
            } else {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_collect);
                title = "";
                padding = resources.getDimensionPixelSize(R.dimen.swdp_30px);
                detail_tv_collection.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.swdp_10px));
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detail_tv_collection.setCompoundDrawables(drawable, null, null, null);
            detail_tv_collection.setText(title);

            int paddingBottom = mActivity.getResources().getDimensionPixelSize(R.dimen.swdp_10px);
            detail_tv_collection.setPadding(padding, 0, 0, paddingBottom);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared loading drawable on whichever like button was clicked and starts it; it
     * stays until updateCollectionButton stops it.
     */
    private void showCollectionLoading(TextView view){
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
        view.setCompoundDrawables(loadingDrawable, null, null, null);
        startLoadingAnimation();
    }

    private void stopLoadingAnimation(){
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    private void startLoadingAnimation(){
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }


    /**
     * Sends "del" when the album is liked and "add" otherwise; the local state only changes once
     * showRedeemResult reports success.
     */
    @OnClick({R2.id.detail_tv_collection})
    public void onClickAlbumLikeImg() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        // A running loading animation means a like request is still pending, so this click is
        // dropped.
        if (albumDetail == null || isRapidClick() || loadingDrawable.isRunning()) return;
        showCollectionLoading(detail_tv_collection);
        String from = "";
        if (albumDetail.isLiked()){
            ((AlbumDetailConstract.Presenter) mPresenter).updateLike(albumId, "del"); //取消喜欢
            from = "";
        } else {
            ((AlbumDetailConstract.Presenter) mPresenter).updateLike(albumId, "add"); //添加喜欢
            from = "";
        }
        StoryStatistics.trackAlbumClick(albumDetail, null, from);
    }

    /**
     * Same flow as onClickAlbumLikeImg, but the loading animation appears on the toolbar like
     * button.
     */
    @OnClick({R2.id.toolbar_tv_right_secondary})
    public void onClickToolbarAlbumLikeImg() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        if (albumDetail == null || isRapidClick() || loadingDrawable.isRunning()) return;
        showCollectionLoading(toolbar_tv_right_secondary);
        String from = "";
        if (albumDetail.isLiked()){
            ((AlbumDetailConstract.Presenter) mPresenter).updateLike(albumId, "del"); //取消喜欢
            from = "";
        } else {
            ((AlbumDetailConstract.Presenter) mPresenter).updateLike(albumId, "add"); //添加喜欢
            from = "";
        }
        StoryStatistics.trackAlbumClick(albumDetail, null, from);
    }

    @OnClick({R2.id.toolbar_tv_right})
    public void onClickAlbumShareImg() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        if (albumDetail == null) return;
        // Extra share data starts with the album id, followed by name and priceType parameters.
        String extraData = "" + albumDetail.getId();
        extraData += ("&name=" + albumDetail.getName());
        extraData += ("&priceType=" + albumDetail.getPriceType());

        String title = "\u6211\u548c\u5b69\u5b50\u6b63\u5728\u542c\u6545\u4e8b\u300a" + albumDetail.getName() + "";
        ShareHelper.share(mActivity, "", albumDetail.getImg(), title, albumDetail.getSummary(), extraData);

        StoryStatistics.trackAlbumClick(albumDetail, null, "");
    }

    /**
     * Does nothing before a price has loaded; a price status above 1 opens the purchase flow
     * instead of playing.
     */
    @OnClick(R2.id.detail_tv_play_all)
    public void onClickPlayAllImg() {
        if (albumPrice == null) return;
        if (albumPrice.getPriceStatus() > 1) {
            activity.openPurchase();
            StoryStatistics.trackAlbumClick(albumDetail, null, "");
            return;
        }
        togglePlayAll();
    }

    /**
     * Starts, pauses or resumes playback of the whole album and updates the play-all button.
     */
    private void togglePlayAll(){
        String from = "";
        // Once started, a click toggles: while playing it calls reloadCurrent, while paused it
        // calls prepareLoad, and isPlaying is flipped before the asynchronous result arrives.
        if (playAllStarted){
            if (isPlaying){
                audioListFragment.reloadCurrent();
                from = "";
            } else {
                audioListFragment.prepareLoad(success -> onPlayAllResumeResult(success));
                from = "";
            }
            isPlaying = ! isPlaying;
        } else {
            // The network is only checked for the first start; when offline, the method returns
            // before updating the button or tracking.
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                ToastUtils.showToast(mActivity, R.string.common_no_net);
                return;
            }
            playAllStarted = true;
            isPlaying = true;
            audioListFragment.playFromStart(success -> onPlayAllStartResult(success));
        }
        updatePlayAllButton();
        StoryStatistics.trackAlbumClick(albumDetail, null, from);
    }

    /**
     * Resume failure only clears isPlaying; playback still counts as started.
     */
    private void onPlayAllResumeResult(boolean success) {
        if (!success) {
            isPlaying = false;
            updatePlayAllButton();
        }
    }

    /**
     * A failed first start resets both flags, so the next click tries a fresh start again.
     */
    private void onPlayAllStartResult(boolean success) {
        if (!success) {
            playAllStarted = false;
            isPlaying = false;
            updatePlayAllButton();
        }
    }

    /**
     * Starts the album from its beginning without the network check or button update that
     * togglePlayAll does; a failure resets the state through onStartPlayAllResult.
     */
    @Override
    public void startPlayAll() {
        playAllStarted = true;
        isPlaying = true;
        audioListFragment.playFromStart(success -> onStartPlayAllResult(success));
    }

    private void onStartPlayAllResult(boolean success) {
        if (!success) {
            playAllStarted = false;
            isPlaying = false;
            updatePlayAllButton();
        }
    }

    /**
     * Price status 1 shows a toast, a status above 1 opens the purchase flow, and only a status of
     * 0 or below reaches audioListFragment.playAll.
     */
    @OnClick(R2.id.detail_tv_download)
    public void onClickDownloadAllImg() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        if (albumPrice == null) return;
        int price = albumPrice.getPriceStatus();
        if (price > 0) {
            if (price == 1) {
                ToastUtils.showToast(mActivity,"\u9650\u65f6\u514d\u8d39\u4e0d\u80fd\u4e0b\u8f7d\uff01");
            } else {
                activity.openPurchase();
            }
            StoryStatistics.trackAlbumClick(albumDetail, null, "");
            return;
        }
        audioListFragment.playAll();
        StoryStatistics.trackAlbumClick(albumDetail, null, "");
    }

    /**
     * Flips sortOrder between 1 and 2 and redraws the button before the audio list is reordered.
     */
    @OnClick(R2.id.detail_tv_sort)
    public void onClickSortImg() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        String from = "";
        if (sortOrder == 1) {
            sortOrder = 2;
            from = "";
        } else {
            sortOrder = 1;
            from = "";
        }
        updateSortButton();
        audioListFragment.reorderAudioList(sortOrder);
        StoryStatistics.trackAlbumClick(albumDetail, null, from+"");
    }

    /**
     * Order 1 shows the descending-sort icon and any other value the ascending one.
     */
    private void updateSortButton() {
        String title = "";
        Drawable drawable;
        if (sortOrder == 1) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_sort_desc);
            title = "";
        } else {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_sort_asc);
            title = "";
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detail_tv_sort.setCompoundDrawables(drawable, null, null, null);
        detail_tv_sort.setText(title);
    }

    /**
     * Takes the sort order chosen elsewhere without reordering the list itself, only redrawing the
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumSortChangedEvent event) {
        sortOrder = event.sortType;
        updateSortButton();
    }

    /**
     * Syncs playback state from AlbumRefreshEvent; playback counts as started if the event says so
     * or if its album name matches the audio list's album.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumRefreshEvent event) {
        playAllStarted = event.playAllStarted || (audioListFragment != null && audioListFragment.getAlbumName().equals(event.albumName));
        isPlaying = event.playing;
        // The play-all button is only redrawn when a price has loaded with status 1 or below, the
        // cases where the button plays instead of opening a purchase.
        if (albumPrice != null && albumPrice.getPriceStatus() <= 1) {
            updatePlayAllButton();
        }
        activity.updatePlayState(playAllStarted, isPlaying);
    }

    /**
     * The pause icon shows only when playback is started and playing; the other two states share
     * the play-all icon.
     */
    private void updatePlayAllButton() {
        Drawable drawable;
        String title = "";
        if (playAllStarted) {
            if (isPlaying) {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_pause);
                title = "";
            } else {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_all);
                title = "";
            }
        } else {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_all);
            title = "";
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detail_tv_play_all.setCompoundDrawables(drawable, null, null, null);
        detail_tv_play_all.setText(title);
    }

    @Override
    public void onPlayClick() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        togglePlayback();
    }

    /**
     * Same toggle as togglePlayAll, but a first start plays the audition audio and the state is
     * reported to the activity instead of the play-all button.
     */
    private void togglePlayback(){
        String from = "";
        if (playAllStarted){
            if (isPlaying){
                audioListFragment.reloadCurrent();
                from = "";
            } else {
                audioListFragment.prepareLoad(success -> onPlaybackResumeResult(success));
                from = "";
            }
            isPlaying = ! isPlaying;
        } else {
            playAllStarted = true;
            isPlaying = true;
            audioListFragment.playAuditionAudio(success -> onAuditionStartResult(success));
        }
        activity.updatePlayState(playAllStarted, isPlaying);
        StoryStatistics.trackAlbumClick(albumDetail, null, from);
    }

    /**
     * Resume failure clears isPlaying and reports the corrected state to the activity.
     */
    private void onPlaybackResumeResult(boolean success) {
        if (!success) {
            isPlaying = false;
            activity.updatePlayState(playAllStarted, isPlaying);
        }
    }

    /**
     * A failed audition start resets both flags and reports them to the activity.
     */
    private void onAuditionStartResult(boolean success) {
        if (!success) {
            playAllStarted = false;
            isPlaying = false;
            activity.updatePlayState(playAllStarted, isPlaying);
        }
    }

    /**
     * Returns null until the presenter has delivered the first album.
     */
    @Override
    public AlbumInfo getAlbumDetail(){
        return albumDetail;
    }

    /**
     * Non-static inner adapter that reads the outer fragments list and tabTitles, so it is only
     * valid after setupTabs has filled both.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the title array get no title rather than an exception.
            if (position < tabTitles.length) return tabTitles[position];
            return null;
        }
    }

    private long lastClickTime = 0;

    // Records the click time; clicks are never treated as rapid
    private boolean isRapidClick(){
        long now = System.currentTimeMillis();
        lastClickTime = now;
        return false;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
