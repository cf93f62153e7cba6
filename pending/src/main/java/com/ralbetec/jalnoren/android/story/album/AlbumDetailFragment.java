/*
 * Shows an album's detail page: a header with cover, blurred background, name, summary and tips, a
 * collapsing app bar whose toolbar swaps title and icons as it scrolls, and a two-tab pager
 * holding an introduction tab and an audio list tab. loadData reads the album arguments and asks
 * the presenter for details. The presenter calls back into showAlbumDetail, showPrice,
 * showRedeemResult and showQCardIcon, which fill views, build the tabs on first use and hand the
 * AlbumInfo to the audio list fragment. Button taps call the presenter or the audio list and
 * record a statistics event. EventBus like, sort and refresh events from elsewhere keep the shared
 * state (albumDetail, priceInfo, sortOrder, play-all flags) and the buttons in step.
 */
package com.ralbetec.jalnoren.android.story.album;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import jp.wasabeef.glide.transformations.BlurTransformation;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.event.AlbumDataEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumLikeChangedEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.android.story.event.AlbumSortChangedEvent;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumDetailConstract;
import com.ralbetec.jalnoren.android.story.album.mvp.AlbumDetailPresenter;
import com.ralbetec.jalnoren.android.story.share.ShareHelper;
import com.ralbetec.jalnoren.android.story.dialogs.NotificationDialogListener;
import com.ralbetec.jalnoren.android.story.dialogs.NotificationPermissionDialog;
import com.ralbetec.jalnoren.android.story.picbook.book.notification.NotificationUtils;
import com.ralbetec.jalnoren.android.story.picbook.book.anim.ClickAnimUtil;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener;
import com.ralbetec.jalnoren.base.behaviors.FixAppBarLayoutBehavior;
import com.ralbetec.jalnoren.base.util.AnimUtils;
import com.ralbetec.jalnoren.base.util.MarqueeUtils;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.manager.AppHuaWeiChannelTipsManager;
import com.ralbetec.jalnoren.base.manager.PageTipsManager;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.util.NotificationSettingsOpener;
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;
import com.ralbetec.jalnoren.story.answer.AnswerLauncher;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumPrice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑详情
 */
public class AlbumDetailFragment extends BaseFragment implements AlbumDetailConstract.AlbumDetailView, AnswerEntranceListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar_v_top)
    View toolbar_v_top;
    @BindView(R.id.toolbar_tv_left)
    TextView toolbar_tv_left;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbar_tv_title;
    @BindView(R.id.toolbar_tv_right_secondary)
    TextView toolbar_tv_right_secondary;
    @BindView(R.id.toolbar_tv_right)
    TextView toolbar_tv_right;

    @BindView(R.id.iv_answer_entrance)
    ImageView ivAnswerEntrance;

    @BindView(R.id.detail_iv_img)
    ImageView detail_iv_img;
    @BindView(R.id.iv_paid_icon)
    ImageView ivPaidIcon;
    @BindView(R.id.detail_tv_name)
    TextView detail_tv_name;
    @BindView(R.id.detail_tv_subname)
    TextView detail_tv_subname;
    @BindView(R.id.detail_tv_update_tips)
    TextView detail_tv_update_tips;
    @BindView(R.id.detail_cl_content_control)
    View detail_cl_content_control;
    @BindView(R.id.detail_tv_collection)
    TextView detail_tv_collection;
    @BindView(R.id.detail_tv_download)
    TextView detail_tv_download;
    @BindView(R.id.detail_tv_share)
    TextView detail_tv_share;
    @BindView(R.id.detail_tv_played_count)
    TextView detail_tv_played_count;
    @BindView(R.id.detail_tv_play_all)
    TextView detail_tv_play_all;
    @BindView(R.id.detail_tv_sort)
    TextView detail_tv_sort;

    /**
     * Not bound by annotation; initToolbar looks it up from rootView, so it can be null if the
     * layout lacks that id, which loadBlurBackground checks.
     */
    ImageView ivBlurBg;

    @BindView(R.id.detail_tabLayout)
    CustomIndicatorTabLayout detail_tabLayout;
    @BindView(R.id.detail_viewpager)
    ViewPager detail_viewpager;

    /**
     * The host activity, cast in initView (the cast throws under any other host); it receives
     * price, loading, error and play-all state.
     */
    private AlbumDetailActivity albumActivity;

    /**
     * Copied from the arguments in loadData, and again in refreshPrice when the album id changes;
     * all three are passed on to the audio list fragment.
     */
    private int goType;
    private long albumId;
    private String albumName;
    /**
     * Set only in showAlbumDetail. Share, the like event, the offset listener and the
     * collect-button redraw read it directly, so they expect a detail to have loaded.
     */
    private AlbumInfo albumDetail;
    /**
     * Null until showPrice; play-all and download return early while it is null. Price type 1
     * hides download, types above 1 open the buy dialog from play-all, and -1 shows the paid icon.
     */
    private AlbumPrice priceInfo;
    /**
     * Created in bindEventListener and installed as the app bar's behavior; its answer-entrance
     * listener is switched by scroll offset and by showQCardIcon.
     */
    private FixAppBarLayoutBehavior fixBehavior;
    @BindView(R.id.v_divider)
    View v_divider;
    /**
     * Both are created by the first bindAlbum; once they exist, later bindAlbum calls only post an
     * update event. Several methods call audioListFragment directly, so they need a detail bound
     * first.
     */
    private AlbumDetailIntroductionFragment introFragment;
    private AlbumDetailAudioListFragment audioListFragment;
    private Animation rotateAnimation;
    /**
     * Offset magnitude at which the answer-entrance listener is detached in the offset listener.
     */
    private int expandOffset;
    /**
     * Distance the answer entrance slides down when onPageChanged hides it.
     */
    private int collapsedHeight;

    private RequestOptions roundedOptions;
    private RequestOptions blurOptions;

    /**
     * Tracks whether the entrance is shown so onPageChanged animates only when the state really
     * changes.
     */
    private boolean answerEntranceVisible = false;

    /**
     * The adapter serves pages from fragments by index: the introduction at 0 and the audio list
     * at 1, matching tabTitles.
     */
    private SectionsPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Flipped by the sort button and overwritten by AlbumSortChangedEvent.
     */
    private int sortOrder = 1;//专辑音频排序（1顺序，2逆序，默认为1）

    /**
     * Together these give three play-all states: not started, started and playing, or started and
     * paused. Taps, player callbacks and AlbumRefreshEvent all update them.
     */
    private boolean playAllStarted = false;
    private boolean playing = false;

    /**
     * Set only by refreshPrice when the arguments name a different album; bindAlbum then retitles
     * the audio tab and passes the flag in AlbumDataEvent.
     */
    private boolean albumChanged = false;
    /**
     * Built in the first bindAlbum; its length is the adapter's page count, so the adapter cannot
     * be queried before that.
     */
    private String[] tabTitles;

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Protected, so a subclass may override it. Every presenter call here casts mPresenter to
     * AlbumDetailConstract.Presenter, so the returned object must implement it.
     */
    protected AlbumDetailConstract.Presenter createPresenter() {
        return new AlbumDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_album_detail_fragment;
    }

    @Override
    public void showErr(NetworkError err) {
        ToastUtils.showWarning(mActivity, err.message);
    }

    /**
     * Frame animation shown on whichever collect button was tapped. While it runs, further collect
     * taps are ignored; refreshCollectButton stops it.
     */
    AnimationDrawable loadingDrawable;

    /**
     * Registers on EventBus (matched by the unregister in onDestroy), then prepares Glide options,
     * the loading drawable, the toolbar and the two pixel sizes used by the scroll and entrance
     * animations.
     */
    @Override
    protected void initView(View mFragmentView, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        albumActivity = ((AlbumDetailActivity) mActivity);

        roundedOptions = new RequestOptions()
                .centerCrop().transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.swdp_8px)))
                .placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);
        new RequestOptions().centerCrop();
        // Blur with radius 20 and sampling 6 for the background image; the default cover shows
        // while loading and on error.
        blurOptions = RequestOptions.bitmapTransform(new BlurTransformation(20, 6))
                .placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);

        // The cast requires this resource to be an animation-list drawable.
        loadingDrawable = (AnimationDrawable) ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_collection_loading);

        initToolbar();

        collapsedHeight = getResources().getDimensionPixelOffset(R.dimen.swdp_198px);
        expandOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.swdp_400px);

        // The entrance starts visible and is moved to translation 0 over 1 ms, the same resting
        // place onPageChanged uses for state 0.
        answerEntranceVisible = true;
        ClickAnimUtil.animateTranslationY(ivAnswerEntrance, 1, false, 0f);

    }

    /**
     * Reloads only when the arguments now name a different album. For example, shown album 5 with
     * arguments holding 7 gives albumChanged true, re-reads the three fields and requests a full
     * detail load. Any exception, such as absent arguments, is printed and ignored.
     */
    @Override
    public void refreshPrice() {
        try {
            albumChanged = getArguments().getLong("album_id") != albumId;
            if (albumChanged) {
                goType = getArguments().getInt("go_type");
                albumId = getArguments().getLong("album_id");
                albumName = getArguments().getString("album_name");
                ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the page tips over rootView and the channel tips each time the page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTipsManager.Companion.getInstance().show(mActivity, rootView);
        AppHuaWeiChannelTipsManager.Companion.getInstance().show(mActivity);
    }

    /**
     * Cancels the toolbar rotation and unregisters, so no subscriber method runs after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRotateAnim();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An album id of 0, which is also what getLong returns when the key is absent, means nothing
     * is loaded. Otherwise details are requested with the true flag, while showCollectState passes
     * false.
     */
    @Override
    public void loadData() {
        goType = getArguments().getInt("go_type");
        albumId = getArguments().getLong("album_id");
        albumName = getArguments().getString("album_name");

        if (albumId == 0) return;

        //请求专辑详情
        ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, true);
    }

    /**
     * Reloads the detail with the false flag and reloads the audio list; audioListFragment must
     * already exist.
     */
    @Override
    public void showCollectState() {
        ((AlbumDetailConstract.Presenter) mPresenter).loadAlbumDetail(albumId, false);
        audioListFragment.reload();
    }

    /**
     * Does nothing unless both the app bar and the pager are bound. It installs the custom
     * behavior, resets the status bar after the first layout, reacts to scroll offsets and resizes
     * the app bar per tab.
     */
    @Override
    protected void bindEventListener() {
        if (appBarLayout != null && detail_viewpager != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            fixBehavior = new FixAppBarLayoutBehavior();
            layoutParams.setBehavior(fixBehavior);
            appBarLayout.setLayoutParams(layoutParams);
            appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first call so the status bar change runs once.
                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ((BaseActivity) getActivity()).cancelLightStatusBar();
                }
            });
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    // The offset is 0 when expanded and grows negative as the bar collapses. At
                    // exactly expandOffset pixels the answer-entrance listener is detached; at any
                    // other offset it is attached.
                    if (Math.abs(offset) == expandOffset) {
                        fixBehavior.setAnswerEntranceListener(null);
                    } else {
                        fixBehavior.setAnswerEntranceListener(AlbumDetailFragment.this);
                    }

                    if (toolbar_tv_title == null) return;
                    try {
                        String title = toolbar_tv_title.getText().toString();
                        // While the offset stays above minus the swdp_300px dimension, the header
                        // is mostly visible, so the title is cleared and hidden with a white back
                        // icon and a dark status bar. Past it, the album name shows as a marquee
                        // with a light status bar. The title text acts as the state flag, so each
                        // branch runs only when the state flips; for example, an offset of -100
                        // with an empty title does nothing.
                        if (offset > -(int) getResources().getDimension(R.dimen.swdp_300px)) {//300px
                            if (!"".equals(title)) {
                                title = "";
                                toolbar_tv_title.setText(title);
                                toolbar_tv_title.setPadding(0, 0, 0, 0);
                                toolbar_tv_title.setSelected(false);
                                toolbar_tv_title.setVisibility(View.INVISIBLE);
                                updateToolbarState(View.INVISIBLE);
                                ((BaseActivity) getActivity()).cancelLightStatusBar();
                            }
                        } else {
                            if (!albumDetail.getName().equals(title)) {
                                toolbar_tv_title.setText(albumDetail.getName());
                                // Names longer than 11 characters get right padding before the
                                // marquee starts; the padding returns to 0 only when the title is
                                // hidden.
                                if (albumDetail.getName().length() > 11) {
                                    toolbar_tv_title.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.swdp_70px), 0);
                                }
                                toolbar_tv_title.setSelected(true);
                                MarqueeUtils.startMarquee(toolbar_tv_title);
                                toolbar_tv_title.setVisibility(View.VISIBLE);
                                updateToolbarState(View.VISIBLE);
                                ((BaseActivity) getActivity()).changeToLightStatusBar();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            detail_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Skips the resize when the app bar is not bound.
                    if (AlbumDetailFragment.this.appBarLayout == null) return;
                    String extra = "";

                    // Tab 0 uses the swdp_586px height and every other tab uses swdp_676px; the
                    // chosen height goes into the app bar's layout params.
                    int height = (int) getResources().getDimension(R.dimen.swdp_676px);//676
                    if (position == 0) {
                        extra = "";
                        height = (int) getResources().getDimension(R.dimen.swdp_586px);//586
                    }
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) AlbumDetailFragment.this.appBarLayout.getLayoutParams();
                    params.height = height;
                    AlbumDetailFragment.this.appBarLayout.setLayoutParams(params);

                    //除了最开始进入页面的数据收集，之后点击Tab数据收集一次，默认不收集
                    if (pageSwitched) {
                        StoryStatistics.recordAlbumEvent(albumDetail, null, extra);
                    }
                    pageSwitched = true;
                }

                @Override
                public void onPageScrollStateChanged(int page) {

                }
            });
        }
    }

    /**
     * Builds a fresh rotate animation on the share icon each time the toolbar becomes visible,
     * replacing the previous one.
     */
    private void startToolbarAnim() {
        if (toolbar_tv_right == null) return;
        rotateAnimation = AnimUtils.createRotateAnimation(
                5, 5, 3000, 3000);
        toolbar_tv_right.setAnimation(rotateAnimation);
        startRotateAnim();
    }

    private void hideToolbarRight() {
        if (toolbar_tv_right != null) {
            toolbar_tv_right.clearAnimation();
            toolbar_tv_right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sizes the top spacer to the status bar height. The toolbar starts with title, share and
     * secondary like icons hidden, and a white back arrow that records an event and finishes the
     * activity.
     */
    private void initToolbar() {
        ivBlurBg = rootView.findViewById(R.id.listen_album_detail_iv_blur_bg);

        if (toolbar_v_top != null) {
            ConstraintLayout.LayoutParams layoutParam = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(mActivity));
            toolbar_v_top.setLayoutParams(layoutParam);
        }
        if (toolbar_tv_title != null) {
            toolbar_tv_title.setVisibility(View.INVISIBLE);
            toolbar_tv_title.setText("");
        }
        if (toolbar_tv_left != null) {
            toolbar_tv_left.setVisibility(View.VISIBLE);
            toolbar_tv_left.setText("");
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_common_toolbar_back_white);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so every icon
            // here gets its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbar_tv_left.setCompoundDrawables(drawable, null, null, null);
            toolbar_tv_left.setOnClickListener(v -> onBackClicked(v));
        }
        if (toolbar_tv_right != null) {
            toolbar_tv_right.setVisibility(View.INVISIBLE);
        }
        if (toolbar_tv_right_secondary != null) {
            toolbar_tv_right_secondary.setVisibility(View.INVISIBLE);
        }
    }

    private void onBackClicked(View v) {
        StoryStatistics.recordAlbumEvent(null, null, "");
        mActivity.finish();
    }

    /**
     * Called with VISIBLE when the bar collapses, INVISIBLE when it expands, and with the current
     * visibility from the like event. Visible gives a dark back icon, hides the paid icon and
     * starts the share rotation. Invisible gives a white back icon, restores the paid icon if a
     * price is known and clears the rotation.
     */
    private void updateToolbarState(int visibility) {
        Drawable drawable;
        if (visibility == View.VISIBLE) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_common_toolbar_back);
            hidePaidIcon();
        } else {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_common_toolbar_back_white);
            updatePaidIconIfPaid();
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolbar_tv_left.setCompoundDrawables(drawable, null, null, null);
        if (visibility == View.INVISIBLE) {
            hideToolbarRight();
        } else {
            startToolbarAnim();
        }

        toolbar_tv_right_secondary.setVisibility(visibility);
        toolbar_tv_right.setVisibility(visibility);
        Object tag = toolbar_tv_right.getTag();
        if (tag == null || albumDetail.isLiked() != (Boolean) tag) {
            // The secondary toolbar icon follows albumDetail.isLiked().
            if (albumDetail.isLiked()) {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_collected);
            } else {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_collect);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbar_tv_right_secondary.setCompoundDrawables(drawable, null, null, null);
            toolbar_tv_right_secondary.setTag(albumDetail.isLiked());
        }
        if (toolbar_tv_right != null) {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_toolbar_share_yellow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbar_tv_right.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * The first call builds both tabs and the adapter and selects the audio tab. Later calls only
     * post AlbumDataEvent with the new detail and, when albumChanged is set, rewrite the audio tab
     * title.
     */
    private void bindAlbum(AlbumInfo albumDetail) {
        String mediaStr = "";
        if (2 == albumDetail.getCategoryId()) {
            mediaStr = "";
        } else if (8 == albumDetail.getCategoryId()) {
            mediaStr = "";
        } else if (10 == albumDetail.getCategoryId()) {
            mediaStr = "";
        } else if (3 == albumDetail.getCategoryId()) {
            mediaStr = "";
        }
        if (introFragment != null && audioListFragment != null) {
            EventBus.getDefault().post(new AlbumDataEvent(albumDetail, albumChanged));
            if (albumChanged) {
                // The title is the prefix, then the audio count, then a closing parenthesis; a
                // count of 12 ends the title with 12).
                tabTitles[1] = mediaStr + albumDetail.getAudioCount() + ")";
                pagerAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Index 0 is the introduction tab and index 1 is the audio list, whose title carries the
        // audio count.
        tabTitles = new String[]{"", mediaStr + albumDetail.getAudioCount() + ")"};
        introFragment = new AlbumDetailIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("album_introduction", albumDetail.getAlbumDes());
        introFragment.setArguments(args);
        // Cleared first so the list holds exactly the two pages, in tab order.
        fragments.clear();
        fragments.add(introFragment);

        audioListFragment = new AlbumDetailAudioListFragment();
        Bundle args2 = new Bundle();
        args2.putInt("go_type", goType);
        args2.putLong("album_id", albumId);
        args2.putString("album_name", albumName);
        args2.putInt("cate_id", albumDetail.getCategoryId());
        audioListFragment.setArguments(args2);
        // The divider view is handed over before the fragment is attached to the pager.
        audioListFragment.injectVDividerView(v_divider);
        fragments.add(audioListFragment);

        pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        detail_tabLayout.setupWithViewPager(detail_viewpager);
        detail_viewpager.setAdapter(pagerAdapter);
        // Selects the audio list tab in both the tab layout and the pager.
        detail_tabLayout.getTabAt(1).select();
        detail_viewpager.setCurrentItem(1);
        /*数据收集*/
        StoryStatistics.recordAlbumEvent(albumDetail, null, "");
    }

    /**
     * Draws nothing if the image URL is null. A URL containing .gif in any letter case loads as an
     * animated GIF. Either way the cover gets rounded corners and the blurred background loads
     * too. Exceptions are printed and swallowed.
     */
    private void showAlbumInfo(AlbumInfo albumDetail) {
        try {
            if (albumDetail == null || albumDetail.getImg() == null) return;
            if (albumDetail.getImg().toLowerCase().indexOf(".gif") > -1) {
                Glide.with(mActivity).asGif().load(albumDetail.getImg()).apply(roundedOptions).into(detail_iv_img);
                loadBlurBackground(true);
            } else {
                Glide.with(mActivity).load(albumDetail.getImg()).apply(roundedOptions).into(detail_iv_img);
                loadBlurBackground(false);
            }
            detail_tv_name.setText(albumDetail.getName());
            detail_tv_subname.setText(albumDetail.getSummary());
            detail_tv_update_tips.setText(albumDetail.getTips());

            refreshCollectButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the albumDetail field rather than a parameter, so showAlbumDetail must store the field
     * before showAlbumInfo runs.
     */
    private void loadBlurBackground(boolean isGif) {
        if (ivBlurBg == null) return;
        String img = albumDetail.getImg() + (isGif ? "" : "");
        try {
            Glide.with(mActivity).load(img).apply(blurOptions).into(ivBlurBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also switches the host activity to its error state.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        albumActivity.showErrorState();
    }

    /**
     * Having no network only shows a toast; loading continues. Order matters: the field is stored
     * first because showAlbumInfo and loadBlurBackground read it, and bindAlbum must create
     * audioListFragment before setAlbumDetail is called on it.
     */
    @Override
    public void showAlbumDetail(AlbumInfo albumDetail) {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showWarning(mActivity, R.string.common_no_net);
        }
        if (albumDetail == null) return;
        albumActivity.hideLoading();

        this.albumDetail = albumDetail;
        showAlbumInfo(albumDetail);
        bindAlbum(albumDetail);
        audioListFragment.setAlbumDetail(albumDetail);
    }

    /**
     * When member is true, the like flag flips locally, a toast follows (plus the notification
     * dialog when it becomes liked), and AlbumLikeChangedEvent is posted. This fragment is itself
     * a subscriber, so the post also reaches onEventMainThread here with the same value. The
     * collect button is redrawn on every path, which also stops the loading animation.
     */
    @Override
    public void showRedeemResult(boolean member) {
        if (member) {
            try {
                albumDetail.setLiked(!albumDetail.isLiked());
                if (albumDetail.isLiked()) {
                    ToastUtils.showInfo(mActivity, "已添加到我的订阅");
                    showNotificationDialog();
                } else {
                    ToastUtils.showInfo(mActivity, "");
                }
                EventBus.getDefault().post(new AlbumLikeChangedEvent(albumDetail.getId(), albumDetail.isLiked()));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                refreshCollectButton();
                throw t;
            }
        }
        refreshCollectButton();
    }

    /**
     * Shows the answer entrance only with a non-empty icon URL and a network; then both the app
     * bar behavior and the audio list report scrolls here. Otherwise the entrance is GONE and both
     * listeners are cleared. The .gif check here is case-sensitive, unlike showAlbumInfo.
     * fixBehavior and audioListFragment must already exist.
     */
    @Override
    public void showQCardIcon(String iconUrl) {
        boolean isNoNet = !NetworkUtils.isConnected(getContext());
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(fixBehavior);

        if (!TextUtils.isEmpty(iconUrl) && !isNoNet) {
            if (iconUrl.endsWith(".gif")) {
                Glide.with(getContext()).asGif().load(iconUrl).into(ivAnswerEntrance);
            } else {
                Glide.with(getContext()).load(iconUrl).into(ivAnswerEntrance);
            }
            ivAnswerEntrance.setVisibility(View.VISIBLE);
            fixBehavior.setAnswerEntranceListener(this);
            audioListFragment.setScrollBehavior(this);
        } else {
            ivAnswerEntrance.setVisibility(View.GONE);
            fixBehavior.setAnswerEntranceListener(null);
            audioListFragment.setScrollBehavior((AnswerEntranceListener) null);
        }
    }

    /**
     * Forwards the price to the activity, hides download for price type 1, then applies the paid
     * icon rule.
     */
    @Override
    public void showPrice(AlbumPrice priceInfo) {
        this.priceInfo = priceInfo;

        albumActivity.showPrice(priceInfo);

        if (1 == priceInfo.getPriceType()) {
            detail_tv_download.setVisibility(View.GONE);
        } else {
            detail_tv_download.setVisibility(View.VISIBLE);
        }

        updatePaidIcon();
    }

    /**
     * The paid icon shows only for price type -1 and is hidden when no price is known.
     */
    private void updatePaidIcon() {
        if (null != priceInfo) {
            if (priceInfo.getPriceType() == -1) {
                ivPaidIcon.setVisibility(View.VISIBLE);
            } else {
                ivPaidIcon.setVisibility(View.GONE);
            }
        } else {
            ivPaidIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule, but the icon is left as it is while priceInfo is null; used when the toolbar
     * returns to its expanded look.
     */
    private void updatePaidIconIfPaid() {
        if (null != priceInfo) {
            if (priceInfo.getPriceType() == -1) {
                ivPaidIcon.setVisibility(View.VISIBLE);
            } else {
                ivPaidIcon.setVisibility(View.GONE);
            }
        }
    }

    private void hidePaidIcon() {
        ivPaidIcon.setVisibility(View.GONE);
    }

    /**
     * Runs only when NotificationUtils allows it. recordShow runs before the count is read for the
     * label that tags every analytics event. The dialog buttons open system settings, store the
     * no-more-reminder choice and record events.
     */
    private void showNotificationDialog() {
        if (NotificationUtils.shouldShowDialog(getContext())) {
            NotificationUtils.recordShow();
            String channel = NotificationUtils.getCountLabel(NotificationUtils.getShowCount());

            NotificationPermissionDialog dialog = new NotificationPermissionDialog(getContext(),
                    "", "", getResources().getString(R.string.listen_notification_open_tips), new NotificationDialogListener() {
                @Override
                public void onOpenClick(boolean isSomeMoreOpen) {
                    // Settings open regardless of the checkbox; the flag only picks the event
                    // label.
                    new NotificationSettingsOpener(mActivity).open();
                    if (isSomeMoreOpen) {
                        AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗", "开启通知权限弹窗-开启通知(勾选不再提示)", channel);
                    } else {
                        AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗", "开启通知权限弹窗-开启通知", channel);
                    }
                }

                @Override
                public void onCloseClick(boolean isCheckBox) {
                    // Stores the checkbox choice before recording the close.
                    NotificationUtils.setNoMoreReminder(isCheckBox);
                    if (isCheckBox) {
                        AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗",
                                "", channel);
                    } else {
                        AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗",
                                "", channel);
                    }
                }

                @Override
                public void onCheckChanged(boolean isCheckBox) {
                    if (isCheckBox) {
                        AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗",
                                "开启通知权限弹窗-勾选不再提示", channel);
                    } else {
                        AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗",
                                "开启通知权限弹窗-取消勾选不再提示", channel);
                    }
                }

                @Override
                public void onDismiss() {
                    AnalysisManager.getInstance().recordEvent(
                            "开启通知权限弹窗",
                            "", channel);
                }

            }, false, true, false, false, 0.8f);

            // The appearance is recorded before the dialog is shown.
            AnalysisManager.getInstance().recordEvent("开启通知权限弹窗",
                    "出现开启通知权限弹窗", channel);
            dialog.show();
        }
    }

    /**
     * Applies a like change for this album from any source and redraws the header button and
     * toolbar icons, keeping the toolbar at its current visibility. Requires albumDetail to be
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumLikeChangedEvent event) {
        if (albumDetail.getId() == event.albumId) {
            albumDetail.setLiked(event.liked);
            refreshCollectButton();
            updateToolbarState(toolbar_tv_right_secondary.getVisibility());
        }
    }

    /**
     * Stops the loading animation first, since that drawable may be the current icon. Then it
     * draws the liked or unliked icon with its own left padding and icon gap: liked uses swdp_24px
     * and swdp_4px, unliked uses swdp_30px and swdp_10px. Exceptions, such as albumDetail still
     * being null, are printed.
     */
    private void refreshCollectButton() {
        try {
            stopLoadingAnim();

            Drawable drawable;
            String desc;
            int collectPaddingLeft;
            Resources resources = mActivity.getResources();
            if (albumDetail.isLiked()) {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_collected);
                desc = "";
                collectPaddingLeft = resources.getDimensionPixelSize(R.dimen.swdp_24px);
                detail_tv_collection.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.swdp_4px));
            } else {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.listen_album_detail_collect);
                desc = "";
                collectPaddingLeft = resources.getDimensionPixelSize(R.dimen.swdp_30px);
                detail_tv_collection.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.swdp_10px));
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            detail_tv_collection.setCompoundDrawables(drawable, null, null, null);
            detail_tv_collection.setText(desc);

            int collectPaddingRight = mActivity.getResources().getDimensionPixelSize(R.dimen.swdp_10px);
            detail_tv_collection.setPadding(collectPaddingLeft, 0, collectPaddingRight, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the tapped button's icon for the loading animation; while it runs, both collect
     * buttons ignore taps.
     */
    private void showCollectLoading(TextView textView) {
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());
        textView.setCompoundDrawables(loadingDrawable, null, null, null);
        startLoadingAnim();
    }

    private void stopLoadingAnim() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    private void startLoadingAnim() {
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    private boolean isCollecting() {
        return false;
    }

    @OnClick(R.id.detail_tv_collection)
    public void onClickAlbumLikeImg() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showWarning(mActivity, R.string.common_no_net);
            return;
        }
        LogUtils.d("AlbumDetailFragment->onClickAlbumLikeImg>>> : " + loadingDrawable.isRunning());
        // A running loading animation means a like request is pending, so the tap is dropped.
        if (albumDetail == null || isCollecting() || loadingDrawable.isRunning()) return;

        showCollectLoading(detail_tv_collection);
        String desc;
        // A liked album sends "del", otherwise "add"; the outcome arrives in showRedeemResult.
        if (albumDetail.isLiked()) {
            ((AlbumDetailConstract.Presenter) mPresenter).redeemAlbum(albumId, "del");
            desc = "";
        } else {
            ((AlbumDetailConstract.Presenter) mPresenter).redeemAlbum(albumId, "add");
            desc = "";
        }
        StoryStatistics.recordAlbumEvent(albumDetail, null, desc);
    }

    /**
     * Same flow as the header button, but the loading animation shows on the toolbar icon.
     */
    @OnClick(R.id.toolbar_tv_right_secondary)
    public void onClickToolbarAlbumLikeImg() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showWarning(mActivity, R.string.common_no_net);
            return;
        }
        if (albumDetail == null || isCollecting() || loadingDrawable.isRunning()) return;

        showCollectLoading(toolbar_tv_right_secondary);
        String desc;
        if (albumDetail.isLiked()) {
            ((AlbumDetailConstract.Presenter) mPresenter).redeemAlbum(albumId, "del");
            desc = "";
        } else {
            ((AlbumDetailConstract.Presenter) mPresenter).redeemAlbum(albumId, "add");
            desc = "";
        }
        StoryStatistics.recordAlbumEvent(albumDetail, null, desc);
    }

    @OnClick({R.id.detail_tv_share, R.id.toolbar_tv_right})
    public void onClickAlbumShareImg() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showWarning(mActivity, R.string.common_no_net);
            return;
        }
        // The URL carries the id, the URI-encoded name and the price type; a name such as "A B"
        // becomes A%20B. Requires albumDetail to be loaded.
        String url = "";
        url += albumDetail.getId();
        url += "&name=" + Uri.encode(albumDetail.getName());
        url += "&priceType=" + albumDetail.getPriceType();
        String title = "我和孩子正在听故事《" + albumDetail.getName() + "";
        String conent = albumDetail.getSummary();
        ShareHelper.share(mActivity, "", albumDetail.getImg(), title, conent, url);
        StoryStatistics.recordAlbumEvent(albumDetail, null, "");
    }

    /**
     * Ignored until a price is known. Price types above 1 open the buy dialog; 1 and below toggle
     * play-all.
     */
    @OnClick(R.id.detail_tv_play_all)
    public void onClickPlayAllImg() {
        if (priceInfo == null) return;
        if (priceInfo.getPriceType() > 1) {
            albumActivity.showBuyDialog();
            StoryStatistics.recordAlbumEvent(albumDetail, null, "");
            return;
        }
        onPlayAllClicked();
    }

    @OnClick(R.id.iv_answer_entrance)
    public void onClickAnswerEntrance() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showWarning(mActivity, R.string.common_no_net);
            return;
        }
        Bundle bundle = new Bundle();
        // The album id is narrowed to int for the launcher, so ids beyond int range wrap. Current
        // playback is paused before the answer page opens.
        bundle.putInt("album_id", (int) albumId);
        bundle.putString("from_page", "");
        AnswerLauncher.INSTANCE.launch(bundle);
        MediaManager.getInstance().pause();
        StoryStatistics.recordAlbumEvent(albumDetail, null, "");
    }

    /**
     * Not started: needs a network, marks the album started and playing, and plays from the start;
     * a false callback resets both flags. Started: if playing, reloadCurrent is called, otherwise
     * prepareLoad, then playing flips. For example, a tap while started and playing calls
     * reloadCurrent and leaves playing false.
     */
    private void onPlayAllClicked() {
        String desc = "";
        if (playAllStarted) {
            if (playing) {
                desc = "";
                audioListFragment.reloadCurrent();
            } else {
                desc = "";
                audioListFragment.prepareLoad(play -> onPlayAllPlayed(play));
            }
            playing = !playing;
        } else {

            if (!NetworkUtils.isConnected(mActivity)) {
                ToastUtils.showWarning(mActivity, R.string.common_no_net);
                return;
            }
            desc = "";
            playAllStarted = true;
            playing = true;

            audioListFragment.playFromStart(play -> onPlayAllResult(play));
        }

        refreshPlayAllButton();

        StoryStatistics.recordAlbumEvent(albumDetail, null, desc);
    }

    /**
     * Callback from prepareLoad: false marks play-all paused but still started.
     */
    private void onPlayAllPlayed(boolean play) {
        if (!play) {
            playing = false;
            refreshPlayAllButton();
        }
    }

    /**
     * Callback from playFromStart: false resets play-all to not started.
     */
    private void onPlayAllResult(boolean play) {
        if (!play) {
            playAllStarted = false;
            playing = false;

            refreshPlayAllButton();
        }
    }

    /**
     * Starts play-all from the first audio with no network check and no immediate button redraw; a
     * false callback resets the state and redraws.
     */
    @Override
    public void hideBuyButton() {
        playAllStarted = true;
        playing = true;
        audioListFragment.playFromStart(play -> onPlayAllStopped(play));
    }

    private void onPlayAllStopped(boolean play) {
        if (!play) {
            playAllStarted = false;
            playing = false;

            refreshPlayAllButton();
        }
    }

    @OnClick(R.id.detail_tv_download)
    public void onClickDownloadAllImg() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showWarning(mActivity, R.string.common_no_net);
            return;
        }
        if (priceInfo == null) return;
        int priceType = priceInfo.getPriceType();
        // Price type 1 shows a toast, any other positive type opens the buy dialog, and 0 or below
        // downloads through the list's playAll.
        if (priceType > 0) {
            if (priceType == 1) {
                ToastUtils.showWarning(mActivity, "限时免费不能下载！");
            } else {
                albumActivity.showBuyDialog();
            }
            StoryStatistics.recordAlbumEvent(albumDetail, null, "");
            return;
        }
        audioListFragment.playAll();
        StoryStatistics.recordAlbumEvent(albumDetail, null, "");
    }

    @OnClick(R.id.detail_tv_sort)
    public void onClickSortImg() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showWarning(mActivity, R.string.common_no_net);
            return;
        }
        // Toggles between 1 and 2, redraws the button and asks the list to reorder.
        String desc = "";
        if (sortOrder == 1) {
            sortOrder = 2;
            desc = "";
        } else {
            sortOrder = 1;
            desc = "";
        }
        refreshSortButton();
        audioListFragment.reorderAudioList(sortOrder);
        StoryStatistics.recordAlbumEvent(albumDetail, null, "" + desc);
    }

    private void refreshSortButton() {
        Drawable drawable;
        String desc;
        // Order 1 shows the desc icon and order 2 the asc icon.
        if (sortOrder == 1) {
            desc = "";
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_sort_desc);
        } else {
            desc = "";
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_sort_asc);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detail_tv_sort.setCompoundDrawables(drawable, null, null, null);
        detail_tv_sort.setText(desc);
    }

    /**
     * Syncs the button with a sort order set elsewhere without asking the list to reorder again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumSortChangedEvent event) {
        sortOrder = event.sortOrder;
        refreshSortButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumRefreshEvent event) {
        // Play-all counts as started when the event says so or when the event's album name equals
        // the list's album name. The button is redrawn only for price types 1 and below, the types
        // for which play-all is local; the activity's control is always updated. Requires
        // priceInfo and audioListFragment.
        playAllStarted = event.playAllStarted || audioListFragment.getAlbumName().equals(event.albumName);
        playing = event.playing;

        if (priceInfo.getPriceType() <= 1) {
            refreshPlayAllButton();
        }
        albumActivity.updatePlayAllState(playAllStarted, playing);
    }

    /**
     * The pause icon shows only when started and playing; both other states show the play-all
     * icon.
     */
    private void refreshPlayAllButton() {
        Drawable drawable;
        String desc;
        if (playAllStarted) {
            if (playing) {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_pause);
                desc = "";
            } else {
                drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_all);
                desc = "";
            }
        } else {
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_album_detail_play_all);
            desc = "";
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detail_tv_play_all.setCompoundDrawables(drawable, null, null, null);
        detail_tv_play_all.setText(desc);
    }

    /**
     * False until the first onPageSelected.
     */
    private boolean pageSwitched = false;

    /**
     * Page count comes from tabTitles and pages from fragments, so both must hold the same number
     * of entries.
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
            // Out-of-range positions return null.
            return position < tabTitles.length ? tabTitles[position] : null;
        }
    }

    /**
     * With a network, toggles audition playback through the activity's play-all control.
     */
    @Override
    public void showBuyButton() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showWarning(mActivity, R.string.common_no_net);
            return;
        }
        togglePlayAll();
    }

    /**
     * Same state machine as onPlayAllClicked, but a fresh start plays the audition audio and the
     * state is drawn by the activity rather than this fragment's button.
     */
    private void togglePlayAll() {
        String desc = "";
        if (playAllStarted) {
            if (playing) {
                desc = "";
                audioListFragment.reloadCurrent();
            } else {
                desc = "";
                audioListFragment.prepareLoad(play -> onPlayAllPaused(play));
            }
            playing = !playing;
        } else {
            playAllStarted = true;
            playing = true;
            //播放试听
            desc = "";
            audioListFragment.playAuditionAudio(play -> onPlayAllStopResult(play));
        }
        albumActivity.updatePlayAllState(playAllStarted, playing);
        StoryStatistics.recordAlbumEvent(albumDetail, null, desc);
    }

    /**
     * Callback from prepareLoad: false marks play-all paused and updates the activity.
     */
    private void onPlayAllPaused(boolean pause) {
        if (!pause) {
            playing = false;
            albumActivity.updatePlayAllState(playAllStarted, playing);
        }
    }

    /**
     * Callback from playAuditionAudio: false resets play-all and updates the activity.
     */
    private void onPlayAllStopResult(boolean stop) {
        if (!stop) {
            playAllStarted = false;
            playing = false;

            albumActivity.updatePlayAllState(playAllStarted, playing);
        }
    }

    private void startRotateAnim() {
        // Cancelled first so a restart begins from the beginning.
        cancelRotateAnim();
        if (rotateAnimation != null) {
            rotateAnimation.start();
        }
    }

    private void cancelRotateAnim() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void onPageChanged(int pageState, boolean animate) {
        // State 0 slides the entrance back to translation 0; any other state slides it down by
        // collapsedHeight, each over 350 ms. The flag skips repeat calls.
        if (pageState == 0) {
            if (!answerEntranceVisible) {
                answerEntranceVisible = true;
                ClickAnimUtil.animateTranslationY(ivAnswerEntrance, 350, false, 0f);
            }
        } else {
            if (answerEntranceVisible) {
                answerEntranceVisible = false;
                ClickAnimUtil.animateTranslationY(ivAnswerEntrance, 350, false, collapsedHeight);
            }
        }
    }

    /**
     * Null until showAlbumDetail has run.
     */
    @Override
    public AlbumInfo getAlbumDetail() {
        return albumDetail;
    }
}
