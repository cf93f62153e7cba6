/*
 * Shows one picture-book album. loadData reads the album id and name from the arguments and asks
 * the presenter for details, and the presenter's showAlbum callback stores the bean, loads the
 * header image and builds two pager tabs: an introduction page and an audio list page. The
 * subscribe button and the toolbar's right button both send an add or del collection request
 * through the presenter. showCollectionResult then flips the local like flag, posts an
 * AlbumCollectEvent on EventBus and redraws the buttons. An app bar offset listener swaps between
 * an expanded look that shows the subscribe button and a collapsed look that shows the title and
 * toolbar icons. albumDetail stays uninitialized until showAlbum runs, so code that reads it
 * either checks isInitialized or sits inside a try block that catches the access error.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album

import io.reactivex.disposables.Disposable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker
import com.ralbetec.jalnoren.android.story.picbook.book.dialog.NotificationPermissionDialog
import com.ralbetec.jalnoren.android.story.picbook.book.dialog.NotificationPermissionListener
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumDetailConstract
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumDetailPresenter
import com.ralbetec.jalnoren.android.story.picbook.book.event.AlbumCollectEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumSaveEvent
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean
import com.ralbetec.jalnoren.android.story.picbook.book.util.NotificationUtils
import com.ralbetec.jalnoren.android.story.picbook.book.dbhelper.PicBookDbHelper
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager
import app.toast.ToastUtils
import app.keys.JsonUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.jalnoren.core.service.util.NotificationSettingsOpener
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout
import com.ralbetec.jalnoren.story.picbook.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PicBookAlbumDetailFragment :
    BaseFragment<PicBookAlbumDetailConstract.Presenter, PicBookAlbumDetailConstract.AlbumDetailView>(),
    View.OnClickListener,
    PicBookAlbumDetailConstract.AlbumDetailView {



    /**
     * Loading animation shown on the subscribe button while a collection request is pending. It is
     * created on first use from mActivity, and onCollectionClick reads its isRunning state to
     * ignore repeat clicks.
     */
    private val collectionAnimDrawable by lazy {
        ContextCompat.getDrawable(
            mActivity,
            R.drawable.picbook_album_detail_collection_loading
        ) as AnimationDrawable
    }
    /**
     * Built once in setupTabs, together with the two page fragments.
     */
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null



    /**
     * Stays 0 when the arguments carry no album id, and loadData then requests nothing.
     */
    private var albumId: Long = 0
    private var albumName: String? = null
    /**
     * Assigned only in showAlbum, and reading it before then throws.
     */
    private lateinit var albumDetail: PicBookAlbumBean
    /**
     * When this and audioListFragment are both non-null, setupTabs treats the tabs as already
     * built.
     */
    private var introductionFragment: PicBookAlbumDetailIntroductionFragment? = null
    private var audioListFragment: PicBookAlbumDetailAudioListFragment? = null
    private var insideOptions: RequestOptions? = null
    private var cropOptions: RequestOptions? = null

    private var audioTabShown = false
    /**
     * False until the first onPageSelected call, so that first selection, normally the switch
     * setupTabs makes to the second tab, is not tracked and only later switches are.
     */
    private var pageSelected = false

    private var viewPager: ViewPager? = null
    private var titleView: TextView? = null
    private var collectionView: TextView? = null
    private var toolbarRightView: TextView? = null
    private var tabLayout: CustomIndicatorTabLayout? = null
    private var bgImageView: ImageView? = null
    private var toolbarLeftView: TextView? = null
    private var albumNameView: TextView? = null
    private var appBarLayout: AppBarLayout? = null
    /**
     * Disposed and cleared in onDestroy; guideDisposable is also disposed when the guide animation
     * is tapped.
     */
    private var delayDisposable: Disposable? = null
    private var guideDisposable: Disposable? = null
    private var lastClickTime:Long = 0
    /**
     * Empty until setupTabs fills it with two titles, and the adapter takes its page count from
     * its size.
     */
    private var tabTitles: Array<String> = arrayOf()
    /**
     * Holds the pages by position: the introduction at index 0 and the audio list at index 1.
     */
    private val fragments = ArrayList<Fragment>()

    public override fun initPresenter(): IPresenter<*> {
        return createPresenter()
    }

    override fun createPresenter(): PicBookAlbumDetailConstract.Presenter {

        return PicBookAlbumDetailPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.picbook_album_detail_fragment
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy. Views are bound first because
     * setupListeners and setupToolbar read the view fields.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        bindViews()
        // The placeholder and the error image are the same default album drawable, so a failed
        // load looks like a still-loading one.
        insideOptions = RequestOptions().centerInside()
            .placeholder(R.drawable.common_audio_album_default)
            .error(R.drawable.common_audio_album_default)
        cropOptions = RequestOptions().centerCrop()
            .placeholder(R.drawable.common_audio_album_default)
            .error(R.drawable.common_audio_album_default)
        // setupListeners does nothing when the app bar or the pager was not found, so bindViews
        // must run first.
        setupListeners()
        setupToolbar()
    }

    /**
     * Every field is nullable because a lookup returns null when the layout lacks the id, and
     * later code uses safe calls on these fields.
     */
    private fun bindViews() {
        viewPager = rootView.findViewById(R.id.story_album_detail_viewpager)
        titleView = rootView.findViewById(R.id.common_main_toolbar_tv_title)
        collectionView = rootView.findViewById(R.id.story_album_detail_tv_collection)
        toolbarRightView = rootView.findViewById(R.id.common_main_toolbar_tv_right)
        tabLayout = rootView.findViewById(R.id.story_album_detail_tabLayout)
        bgImageView = rootView.findViewById(R.id.story_album_detail_iv_img)
        toolbarLeftView = rootView.findViewById(R.id.common_main_toolbar_tv_left)
        appBarLayout = rootView.findViewById(R.id.story_album_detail_apl_layout)
        albumNameView = rootView.findViewById(R.id.picbook_album_name)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        guideDisposable?.dispose()
        guideDisposable = null
        delayDisposable?.dispose()
        delayDisposable = null
    }

    override fun loadData() {
        // Throws if the fragment has no arguments bundle; a missing album_id reads as 0 and stops
        // loading on the next line.
        albumId = arguments!!.getLong("album_id")
        albumName = arguments!!.getString("album_name")
        if (albumId == 0L) return
        titleView?.text = albumName
        (mPresenter as PicBookAlbumDetailConstract.Presenter).loadAlbumDetail(albumId, true)
    }

    private fun setupListeners() {
        if (appBarLayout == null || viewPager == null) return
        // A one-shot listener that removes itself on the first layout pass, then clears the light
        // status bar so the bar matches the expanded header.
        appBarLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                appBarLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (activity as BaseActivity<*, *>).cancelLightStatusBar()
            }
        })
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses. If this dimension resolves to 300 pixels, an offset of -250
                // keeps the expanded look and -320 switches to the collapsed one.
                val avatarHeight = resources.getDimension(R.dimen.swdp_300px)
                // updateToolbarStyle reads albumDetail, which is uninitialized before showAlbum,
                // so the catch keeps early scroll callbacks from crashing.
                try {
                    if (titleView != null) {
                        // A visible subscribe button means the expanded look is applied. The
                        // checks below therefore switch the look once per threshold crossing, not
                        // on every offset callback.
                        val isTouchMode = collectionView?.visibility == View.VISIBLE
                        if (verticalOffset > -avatarHeight) {
                            if (!isTouchMode) {
                                //执行展开的操作
                                titleView?.setPadding(0, 0, 0, 0)
                                titleView?.isSelected = false
                                updateToolbarStyle(View.INVISIBLE)
                                collectionView?.visibility = View.VISIBLE
                                titleView?.visibility = View.INVISIBLE
                                (activity as BaseActivity<*, *>).cancelLightStatusBar()
                            }
                        } else {
                            if (isTouchMode) {
                                //执行折叠的操作
                                titleView?.isSelected = true
                                updateToolbarStyle(View.VISIBLE)
                                //底部按钮关注改为出现在标题中
                                collectionView?.visibility = View.GONE
                                titleView?.visibility = View.VISIBLE
                                (activity as BaseActivity<*, *>).changeToLightStatusBar()
                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Position 0 is tracked as the introduction tab and any other position as the
            // picture-book tab.
            override fun onPageSelected(position: Int) {
                if (pageSelected) {
                    val str = if (position == 0) "简介" else "绘本"
                    PicBookTracker.EventTracker.track(albumDetail.name, "", "切换到${str}Tab")
                }
                pageSelected = true
            }
        })
        // Both views share this listener, and onClick dispatches on the view id.
        collectionView?.setOnClickListener(this)
        toolbarRightView?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.story_album_detail_tv_collection, R.id.common_main_toolbar_tv_right ->                 //点击了收藏按钮
                onCollectionClick()
            // Stops the looping guide animation, hides it and cancels the guide timer so nothing
            // reshows it.
            R.id.picbook_album_detail_lav_guide_click -> {
                //关闭指引点击
                val lottieAnimationView = rootView.findViewById<LottieAnimationView>(R.id.picbook_album_detail_lav_guide_click)
                lottieAnimationView.cancelAnimation()
                lottieAnimationView.loop(true)
                lottieAnimationView.visibility = View.GONE
                guideDisposable?.dispose()
                guideDisposable = null
            }
        }
    }

    /**
     * The right button starts invisible with a white share icon; updateToolbarStyle later swaps in
     * the collect icons when the bar collapses.
     */
    private fun setupToolbar() {
        appBarLayout?.visibility = View.VISIBLE
        toolbarRightView?.run {
            visibility = View.INVISIBLE
            val right = ContextCompat.getDrawable(
                mActivity,
                R.drawable.picbook_album_detail_toolbar_share_white
            )
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // sized to its minimum size first.
            right!!.setBounds(
                0,
                0,
                right.minimumWidth,
                right.minimumHeight
            )
            setCompoundDrawables(right, null, null, null)
        }

        toolbarLeftView?.run {
            visibility = View.VISIBLE
            text = ""
            val left =
                ContextCompat.getDrawable(mActivity, R.drawable.picbook_common_toolbar_back_white)
            left!!.setBounds(
                0,
                0,
                left.minimumWidth,
                left.minimumHeight
            )
            setCompoundDrawables(left, null, null, null)
            // The back button finishes the host activity rather than popping this fragment.
            setOnClickListener { v -> mActivity.finish() }
        }
        titleView?.visibility = View.INVISIBLE
    }

    /**
     * 更新Toolbar的样式
     */
    private fun updateToolbarStyle(visibility: Int) {
        // VISIBLE selects the dark back icon and the primary title colour for the collapsed look.
        // Any other value selects the white back icon.
        val left: Drawable?
        if (visibility == View.VISIBLE && context != null) {
            //切换到白底黑字样式
            left = ContextCompat.getDrawable(mActivity, R.drawable.picbook_common_toolbar_back)
            titleView?.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.story_font_primary
                )
            )
        } else {
            //切换到黑底白字样式
            left = ContextCompat.getDrawable(mActivity, R.drawable.picbook_common_toolbar_back_white)
        }
        left!!.setBounds(0, 0, left.minimumWidth, left.minimumHeight)
        toolbarLeftView?.setCompoundDrawables(left, null, null, null)

        toolbarRightView?.run {
            setVisibility(visibility)
            // The tag caches the like state last drawn, so the icon is reloaded only when it
            // changes. For example, with tag true and isLike false, the collect icon is loaded and
            // the tag becomes false. A null tag on the first call always forces a load.
            val currentSelected = tag
            val selected = albumDetail.isLike
            if (currentSelected == null || selected != currentSelected as Boolean) {
                val right: Drawable
                if (selected) {
                    right =
                        ContextCompat.getDrawable(mActivity, R.drawable.picbook_album_detail_toolbar_collected)!!
                } else {
                    right =
                        ContextCompat.getDrawable(mActivity, R.drawable.picbook_album_detail_toolbar_collect)!!
                }
                right.setBounds(
                    0,
                    0,
                    right.minimumWidth,
                    right.minimumHeight
                )
                setCompoundDrawables(right, null, null, null)
                tag = selected
            }
        }

    }

    /**
     * 初始化Tabs，如果已经存在Tabs则刷新Tab数目
     */
    private fun setupTabs(albumDetail: PicBookAlbumBean) {
        // On later calls only the count in the second tab title is updated, and only when
        // audioTabShown is set. The method returns in either case, so the fragments are built once
        // per view.
        if (audioListFragment != null && introductionFragment != null) {
            if (audioTabShown) {
                tabTitles[1] = " 绘本(" + albumDetail.audioCount + ")"
                sectionsPagerAdapter?.notifyDataSetChanged()
            }
            return
        }
        albumNameView?.text = albumDetail.name
        // With audioCount 12 the second title reads " 绘本(12)".
        tabTitles = arrayOf("简介", " 绘本(" + albumDetail.audioCount + ")")
        introductionFragment = PicBookAlbumDetailIntroductionFragment()
        val bundle = Bundle()
        bundle.putString("album_introduction", albumDetail.albumDes)
        introductionFragment?.arguments = bundle

        audioListFragment = PicBookAlbumDetailAudioListFragment()
        val arg = Bundle()
        arg.putLong("album_id", albumId)
        arg.putString("album_name", albumName)
        // The audio list receives the whole bean as JSON along with the id and name it needs for
        // its own requests.
        arg.putString("album", JsonUtils.toJson(albumDetail))
        audioListFragment?.arguments = arg

        // Cleared before adding so the list's indices line up with tabTitles and the adapter
        // positions.
        fragments.clear()
        fragments.add(introductionFragment!!)
        fragments.add(audioListFragment!!)
        val fragmentManage = childFragmentManager
        sectionsPagerAdapter = SectionsPagerAdapter(fragmentManage)
        tabLayout?.setupWithViewPager(viewPager)
        viewPager?.adapter = sectionsPagerAdapter
        // Opens on the audio list tab. The !! throws if the tab layout is missing or has no tab at
        // position 1.
        tabLayout?.getTabAt(1)!!.select()
        viewPager?.currentItem = 1
    }

    /**
     * An image URL containing ".gif" anywhere, in any case (as in "Cover.GIF?x=1"), loads as an
     * animated GIF, and any other URL loads as a static image.
     */
    private fun loadBgImage(albumDetail: PicBookAlbumBean) {
        try {
            if (bgImageView != null) {
                // A null image returns here, which also skips the collection button refresh below.
                if(albumDetail.bgImg == null) return
                if (albumDetail.bgImg!!.lowercase().indexOf(".gif") > -1) {
                    Glide.with(mActivity)
                        .asGif()
                        .load(albumDetail.bgImg)
                        .apply(insideOptions!!)
                        .into(bgImageView!!)
                } else {
                    Glide.with(mActivity)
                        .load(albumDetail.bgImg)
                        .apply(insideOptions!!)
                        .into(bgImageView!!)
                }
                //刷新收藏按钮状态
                refreshCollectionButton()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示加载异常页
     */
    override fun showErrorView() {
        // Also asks the host activity to show its own toolbar, so the host must be a
        // PicBookAlbumDetailActivity or the cast throws.
        super.showErrorView()
        (mActivity as PicBookAlbumDetailActivity).showToolbar()
    }

    override fun showAlbum(albumDetail: PicBookAlbumBean?) {
        // Without a network the toast is shown, but a non-null result is still displayed.
        if(!NetworkUtils.isNetworkAvailable(mActivity)){
            ToastUtils.showToastRes(mActivity, R.string.common_no_net)
        }
        if (albumDetail == null) return
        (mActivity as PicBookAlbumDetailActivity).hideToolbar()
        // Stored before loadBgImage because refreshCollectionButton, called from there, reads it.
        this.albumDetail = albumDetail
        loadBgImage(albumDetail)
        setupTabs(albumDetail)
        PicBookTracker.EventTracker.track(albumDetail.name, "", "进入绘本专辑详情页")
    }

    /**
     * The finally block always redraws the button, which also stops the loading animation. On
     * failure, isLike is unchanged and the button returns to its previous state.
     */
    override fun showCollectionResult(success: Boolean) {
        try {
            if (success) {
                try {
                    // Toggling assumes the request just sent used the op chosen from the current
                    // isLike in onCollectionClick.
                    albumDetail.isLike = !albumDetail.isLike
                    if (albumDetail.isLike) {
                        ToastUtils.showToast(mActivity, "已添加到我的订阅")
                        showNotificationDialog()
                    }
                    //发送收藏变更事件
                    val event = AlbumCollectEvent(albumDetail.id, albumDetail.isLike)
                    // The post also reaches this fragment's own subscriber, which sets the same
                    // value and updates the toolbar's right icon.
                    EventBus.getDefault().post(event)
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }

            }
        } finally {
            refreshCollectionButton()
        }
    }

    /**
     * Runs only when NotificationUtils allows it, and records the showing before the dialog is
     * built. Every dialog callback logs an analytics event tagged with a key derived from the
     * current date.
     */
    private fun showNotificationDialog() {
        if (NotificationUtils.shouldShowDialog(context)) {
            NotificationUtils.recordDialogShown()
            val dialogKey = NotificationUtils.dialogKey(NotificationUtils.currentDateKey())
            val dialog = NotificationPermissionDialog(
                context,
                "",
                "开启通知",
                resources.getString(R.string.picbook_notification_open_tips),
                object : NotificationPermissionListener {
                    override fun onMaskClick() {
                        AnalysisManager.getInstance().recordEvent("开启通知权限弹窗", "开启通知权限弹窗-点击遮罩", dialogKey)
                    }

                    // Opens the system notification settings. Unlike onCloseClick, it does not
                    // store the don't-remind choice.
                    override fun onOpenClick(dontRemind: Boolean) {
                        NotificationSettingsOpener(mActivity).open()
                        if (dontRemind) {
                            AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗",
                                "开启通知权限弹窗-开启通知(勾选不再提示)",
                                dialogKey
                            )
                        } else {
                            AnalysisManager.getInstance().recordEvent("开启通知权限弹窗", "开启通知权限弹窗-开启通知", dialogKey)
                        }
                    }

                    override fun onCloseClick(dontRemindChecked: Boolean) {
                        // Stores the checkbox state, whether checked or not, before logging.
                        NotificationUtils.setDontRemind(dontRemindChecked)
                        if (dontRemindChecked) {
                            AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗",
                                "开启通知权限弹窗-点击关闭(勾选不再提示)",
                                dialogKey
                            )
                        } else {
                            AnalysisManager.getInstance().recordEvent("开启通知权限弹窗", "开启通知权限弹窗-点击关闭", dialogKey)
                        }
                    }

                    override fun onDontRemindChanged(isChecked: Boolean) {
                        if (isChecked) {
                            AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗",
                                "开启通知权限弹窗-勾选不再提示",
                                dialogKey
                            )
                        } else {
                            AnalysisManager.getInstance().recordEvent(
                                "开启通知权限弹窗",
                                "开启通知权限弹窗-取消勾选不再提示",
                                dialogKey
                            )
                        }
                    }
                },
                true,
                true,
                false,
                false,
                0.8f
            )
            AnalysisManager.getInstance().recordEvent("开启通知权限弹窗", "出现开启通知权限弹窗", dialogKey)
            dialog.show()
        }
    }

    /**
     * Keeps this screen in step with like changes made elsewhere, including the event this
     * fragment posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(collectEvent: AlbumCollectEvent) {
        // Only events for this album change the local state, and none before it has loaded.
        if (::albumDetail.isInitialized && albumDetail.id == collectEvent.id) {
            //同步从其他地方发送过来的收藏事件
            albumDetail.isLike = collectEvent.like
            refreshCollectionButton()
            // Passes the right view's current visibility, so the expanded or collapsed look stays
            // as it is while the icon follows isLike.
            toolbarRightView?.run { updateToolbarStyle(visibility) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(albumSaveEvent: AlbumSaveEvent) {
        // Saves the currently loaded bean through PicBookDbHelper, and ignores the event before
        // the album has loaded.
        if (!::albumDetail.isInitialized) return
        PicBookDbHelper.saveAlbum(albumDetail)
    }

    /**
     * Stops the loading animation first so the static icon replaces it. The like state then picks
     * the icon, the label, the start padding and the icon gap. The catch covers a call made before
     * albumDetail is set.
     */
    private fun refreshCollectionButton() {
        try {
            if (collectionView != null) {
                stopCollectAnim()
                val right: Drawable
                var text: String
                var paddingStart: Int
                val resources = mActivity.resources
                if (albumDetail.isLike) {
                    right = ContextCompat.getDrawable(mActivity, R.drawable.picbook_album_detail_collected)!!
                    text = "已订阅"
                    paddingStart = resources.getDimensionPixelSize(R.dimen.swdp_24px)
                    collectionView?.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.swdp_4px)
                } else {
                    right = ContextCompat.getDrawable(mActivity, R.drawable.picbook_album_detail_collect)!!
                    text = "订阅"
                    paddingStart = resources.getDimensionPixelSize(R.dimen.swdp_30px)
                    collectionView?.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.swdp_10px)
                }
                right.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
                collectionView?.setCompoundDrawables(right, null, null, null)
                collectionView?.text = text
                collectionView?.setPadding(
                    paddingStart,
                    0,
                    0,
                    mActivity.resources.getDimensionPixelSize(R.dimen.swdp_10px)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The animation stays on the button until refreshCollectionButton replaces it after the result
     * arrives.
     */
    private fun beginCollectAnim() {
        collectionAnimDrawable.run { setBounds(0, 0, minimumWidth, minimumHeight) }
        collectionView?.setCompoundDrawables(collectionAnimDrawable, null, null, null)
        startCollectAnim()
    }

    private fun stopCollectAnim() {
        collectionAnimDrawable.stop()
    }

    private fun startCollectAnim() {
        collectionAnimDrawable.start()
    }

    /**
     * Guards run in order: network, loaded album, then a pending request. A running animation
     * means a request is in flight, so further clicks are ignored until showCollectionResult.
     */
    private fun onCollectionClick() {
        if(!NetworkUtils.isNetworkAvailable(mActivity)){
            ToastUtils.showToastRes(mActivity, R.string.common_no_net)
            return
        }
        if (!::albumDetail.isInitialized) return
        if (isDoubleClick() || collectionAnimDrawable.isRunning) return
        beginCollectAnim()
        val collectionReq = AlbumAudioCollectionReq()
        collectionReq.type = "album"
        // The request uses the album id from the arguments, not the id in the loaded bean.
        collectionReq.sourceId = albumId
        val operator: String
        // An album that is already liked sends "del", and one that is not sends "add". The tracked
        // label follows the same choice.
        operator = if (albumDetail.isLike) {
            collectionReq.op = "del"
            "取消收藏"
        } else {
            collectionReq.op = "add"
            "收藏专辑"
        }
        PicBookTracker.EventTracker.track(albumDetail.name, "", operator)

        (mPresenter as PicBookAlbumDetailConstract.Presenter).submitCollection(collectionReq)
    }
    private fun isDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Only the click time is recorded; quick repeats are not reported as double clicks
        lastClickTime = currentTime
        return false
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshEvent: AlbumRefreshEvent) {
    }



    /**
     * getItem and getCount read fragments and tabTitles, which setupTabs fills together with two
     * entries each. getPageTitle returns null for any position past the titles.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position < tabTitles.size) tabTitles[position] else null
        }
    }
}
