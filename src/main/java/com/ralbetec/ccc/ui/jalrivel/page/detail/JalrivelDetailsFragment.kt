/*
 * Shows the detail page of one course, loaded by id through the view model and rebuilt in
 * bindDetail each time the observed detail changes. It fills the header, a list of audition audios
 * that play through a lazily created previewer, and a day-by-day audio list flattened by
 * buildAudioList. Scrolling fades the header in, and tapping the like icon flips the state at
 * once, then rolls it back if the service call fails. The add-plan button resolves a device, asks
 * for calendar permission through CourseCalendarSync and then opens the add screen.
 */
package com.ralbetec.ccc.ui.jalrivel.page.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FloatRange
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.utils.SVGARange
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.ccc.core.player.ExoAudioPreviewer
import com.ralbetec.ccc.core.player.PlayerCallback
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.analytics.AnalyticsSelsariaUi
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.device.ext.showDeviceChoosePopup
import com.ralbetec.ccc.ui.jalrivel.adapter.JalrivelDetailsAudioAdapter
import com.ralbetec.ccc.ui.jalrivel.adapter.JalrivelDetailsAuditionAudioAdapter
import com.ralbetec.ccc.ui.jalrivel.calendar.CourseCalendarSync
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelAudioListRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailBean
import com.ralbetec.ccc.ui.jalrivel.model.ExtendJalrivelAudioBean
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelDetailsViewModel
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import delegate.argument
import app.util2.formatCount
import image.ImageLoader
import kotlinx.android.synthetic.main.blufi_jalrivel_details_fragment.*
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.mqtt.manager.MqttManager
import app.utils.PlatformHelper
import app.protocol.BusinessProtocolProvider
import route.routeToAddEdify
import app.toast.ClickThrottle

@SuppressLint("NotifyDataSetChanged")
class JalrivelDetailsFragment : BaseFragment<JalrivelDetailsViewModel>(), PlayerCallback,
    View.OnClickListener {

    /** 设备id(通过传参接收) */
    private val deviceID by argument("key_device_id", "")

    /** 计划id(通过传参接收) */
    private val courseID by argument("course_id", "")

    /** 进入来源(通过传参接收) */
    private val source by argument("extra_enter_source", "其他")

    /**
     * Assigned only in bindDetail when the day list has rows, and a new adapter is created on
     * every bind.
     */
    private lateinit var audioAdapter: JalrivelDetailsAudioAdapter

    /**
     * Created once and reused across binds, so the previewer callbacks always update this same
     * instance.
     */
    private val auditionAdapter = JalrivelDetailsAuditionAudioAdapter()


    //主界面数据
    private var courseDetail: JalrivelCourseDetailBean? = null

    /**
     * Null until initView runs, so permission requests made earlier do nothing.
     */
    private var calendarSync: CourseCalendarSync? = null

    /* ---- 页码详情滑动变量------start------------- */
    //状态栏高度
    private val statusBarHeight: Int by lazy { ImmersionBar.getStatusBarHeight(requireActivity()) }

    //图片占位高度-标题栏高度 （滚动偏移量）
    private val headerOffset: Int by lazy {
        // Lazy, so it is measured on first use (the first scroll, after layout) and cached even if
        // sizes change later.
        jalrivel_img_space.height - toolbar_layout.height
    }

    //标题显示动态渐变高度
    private val titleThreshold: Int by lazy {
        // Scroll distance over which the header fades from 0 to 1: the title's height plus 24dp.
        jalrivel_title.height + DensityUtils.dp2px(
            requireContext(), 24F
        )
    }
    /* ---- 页码详情滑动变量------end------------- */

    /* -------播放------start------------- */
    private val previewer: ExoAudioPreviewer by lazy {
        // Created on the first audition tap. The fragment is also the player listener, and a pause
        // marks the current audio with state 1 and refreshes the whole list.
        ExoAudioPreviewer(requireActivity(), this).apply {
            setListener(this@JalrivelDetailsFragment)
            setOnPauseCallback {
                auditionAdapter.setPlaybackState(auditionAdapter.audioId, 1)
                auditionAdapter.notifyDataSetChanged()
            }
        }
    }
    /* -------播放------end------------- */

    override fun getStatusLayoutId(): Int {
        return R.layout.selsaria_jalrivel_details_fragment
    }

    override fun onViewModelReady() {
        // A null value is still stored, but only non-null data is bound and gets its like state
        // loaded.
        viewModel.jalrivelCourseDetailBeanLiveData.observe(this) { data ->
            courseDetail = data
            data?.let {
                bindDetail()
                loadLikeState(it.courseID)
            }
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        initListeners()
        applyStatusBarPadding()
        calendarSync = CourseCalendarSync(this)
    }

    override fun loadData() {
        if (courseDetail == null) {
            // An empty or non-numeric id is requested as 0.
            viewModel.getJalrivelCourseDetail(courseID.toIntOrNull() ?: 0)
        } else {
            // Detail already loaded, so no new request is made.
            showContent()
        }
    }

    override fun getLoadContainer(): ViewGroup {
        return findViewById(R.id.layout_jalrivel_main_wrapper)
    }

    override fun showContent() {
        super.showContent()
        // Resets the header to the fully transparent state that matches a scroll position at the
        // top.
        updateHeaderFade(0f)
    }

    override fun showLoadingState() {
        super.showLoadingState()
        // While loading, the back icon shows its fully faded-in state and the shadow is hidden.
        back_icon.crossfade = 1f
        jalrivel_shadow.alpha = 0f
    }

    override fun getHeaderTitle(): Nothing? {
        return null
    }

    private fun applyStatusBarPadding() {
        // Makes the placeholder exactly as tall as the status bar, so the content below it starts
        // under the status bar.
        ConstraintProperties(sp_status_bar_placeholder).constrainHeight(
            statusBarHeight
        ).apply()
    }

    private fun initListeners() {
        back_icon.setOnClickListener(this)
        jalrivel_add_text.setOnClickListener(this)
        jalrivel_add_icon.setOnClickListener(this)
        jalrivel_details_scrollview.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                updateHeaderFade(
                    if (scrollY > headerOffset) {
                        // Fade is 0 until the image space has scrolled under the toolbar, then
                        // grows linearly. With headerOffset 300 and titleThreshold 120, scrollY
                        // 360 gives 60/120 = 0.5, and scrollY 500 gives 200/120, capped at 1.
                        val scrollDistance = scrollY - headerOffset
                        (scrollDistance * 1f / titleThreshold).coerceAtMost(1f)
                    } else {
                        0f
                    }
                )
            })
        submit_add_jalrivel.submitClickBlock = {
            if (deviceID.isBlank()) {
                // With no device passed in, the user picks one from a popup, and only the chosen
                // id moves on to the permission step.
                requireActivity().showDeviceChoosePopup(
                    ModuleType.FUMIGATE,
                    BindTipType.JALRIVEL
                ) { deviceId: String ->
                    requestCalendarPermission(deviceId)
                }
            } else {
                // With a known device, the flow continues only when the module control manager
                // does not intercept it.
                if (!ModuleControlManager.getInstance()
                        .interceptModuleSilently(context, deviceID, ModuleType.FUMIGATE)
                ) {
                    requestCalendarPermission(deviceID)
                }
            }
            AnalyticsSelsariaUi.trackEntranceClick("试图添加计划", courseID, null)
        }
    }

    override fun onClick(v: View) {
        if (v == back_icon) {
            requireActivity().finish()
        } else if (v == jalrivel_add_text) {
            // Forwards to the icon so both views go through the same throttle, network and login
            // checks.
            jalrivel_add_icon.performClick()
        } else if (v == jalrivel_add_icon) {
            if (ClickThrottle.isCalledTooQuickly()) return

            if (requireActivity().isNetworkConnected()) return

            // Logged-out users are sent to login with an empty bundle, and the like state is left
            // unchanged.
            if (!MqttManager.getInstance().isLoggedIn) {
                val bundle = Bundle()
                BusinessProtocolProvider.onLogin(bundle)
                return
            }

            courseDetail?.let {
                // The model's flag is flipped before the request, and updateLike restores it if
                // the request fails.
                val isLike = !it.isLike
                it.isLike = isLike
                updateLike(it.courseID, isLike)
            }

        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the adapter's current audio to id 0 with state 1 but does not refresh the list.
        auditionAdapter.setPlaybackState(0, 1)
    }

    /* 播放 */
    override fun onPlayStateChanged(id: Long, state: Int) {
        // Passes the player's state straight to the adapter and redraws every row.
        auditionAdapter.setPlaybackState(id, state)
        auditionAdapter.notifyDataSetChanged()
    }

    /* 播放 */
    /**
     * 播放准备中回调
     *
     * @param id 音频id
     */
    override fun onPreparing(id: Long) {
        auditionAdapter.setPlaybackState(id, 2)
        auditionAdapter.notifyDataSetChanged()
    }

    /* 播放 */
    override fun onPlayError(id: Long, reason: Int) {
        // Callbacks can arrive after the activity is destroyed, when toasts and views must not be
        // touched.
        if (requireActivity().isDestroyed) {
            return
        }
        val platformName = PlatformHelper.getPlatformName(requireActivity())
        when (reason) {
            1 -> {
                showToast("${platformName}网络已断开，请检查网络状态！")
            }

            2 -> {
                // Reasons 2 and 3 show the same message, and any reason not listed shows no toast.
                showToast("播放失败，请检查${platformName}的网络状态！")
            }

            3 -> {
                showToast("播放失败，请检查${platformName}的网络状态！")
            }

            4, 5 -> {
                showToast("播放失败，请重试")
            }
        }
        // Every error, whatever its reason, clears the current audio so no row stays in a playing
        // or loading state.
        auditionAdapter.setPlaybackState(0, 1)
        auditionAdapter.notifyDataSetChanged()
    }

    /* 渐变 */
    private fun updateHeaderFade(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        group_header.crossFade = alpha
        back_icon.crossfade = alpha
        sp_status_bar_placeholder.crossfade = alpha
        // The add text accepts clicks only once the header is fully shown (alpha at least 0.99).
        jalrivel_add_text.isEnabled = alpha >= 0.99f
        // The shadow fades out as the header fades in, so at alpha 0.3 the shadow is at 0.7.
        jalrivel_shadow.alpha = (1f - alpha)
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetail() {
        val bean = courseDetail ?: return

        jalrivel_toolbar_title.text = bean.courseName
        jalrivel_title.text = bean.courseName
        ImageLoader.load(jalrivel_img, bean.bgPicUrl)
        jalrivel_subtitle.text = bean.summary
        jalrivel_day.text = bean.totalCount().toString()
        // The rest-day text is set only when restCount is above 0, and otherwise keeps its layout
        // text.
        jalrivel_day_text.takeIf { bean.restCount > 0 }
            ?.text = "天｜${bean.restCount}天休息日"
        jalrivel_count.text = bean.audioCount.toString()
        jalrivel_min.text = bean.playDuration
        jalrivel_join_count.text =
            "${formatCount(bean.userCount)}个小朋友已参与"
        //试听列表
        if (bean.auditionAudioList.isEmpty()) {
            jalrivel_audition_layout.visibility = View.GONE
        } else {
            jalrivel_audition_layout.visibility = View.VISIBLE
            val auditionList = findViewById<RecyclerView>(R.id.jalrivel_audition_list)
            auditionList.layoutManager = LinearLayoutManager(requireActivity())
            auditionAdapter.bindToRecyclerView(auditionList)
            // Registered again on every bind, replacing the previous listener.
            auditionAdapter.setOnItemChildClickListener { _, _, position ->
                if (ClickThrottle.isCalledTooQuickly()) {
                    return@setOnItemChildClickListener
                }
                val audio = auditionAdapter.data[position] ?: return@setOnItemChildClickListener
                // Rows with no item or a non-positive audio id are ignored.
                val targetId = audio.audioID.toLong().takeIf { it > 0 } ?: return@setOnItemChildClickListener
                val isPlaying = previewer.isPlayingAudio(targetId)
                val isReady = previewer.isReady(targetId)
                val isEnded = previewer.isEnded(targetId)
                val isLoading = previewer.isLoadingAudio(targetId)
                // A tap on a different audio starts it from position 0 and marks only that row as
                // state 2. Taps on the current audio are ignored while loading, pause while
                // playing and resume when ready, and any other state replays from 0.
                if (auditionAdapter.audioId != targetId) {
                    previewer.play(0L, targetId)
                    auditionAdapter.setPlaybackState(targetId, 2)
                    auditionAdapter.notifyItemChanged(position)
                } else if (isLoading) {
                    return@setOnItemChildClickListener
                } else if (isPlaying) {
                    previewer.pausePlayback()
                } else if (isReady) {
                    previewer.resumePlayback()
                } else if (isEnded) {
                    previewer.play(0L, targetId)
                } else {
                    previewer.play(0L, targetId)
                }
            }
            // Data is set after the listener, so rows are clickable as soon as they appear.
            auditionAdapter.setNewData(bean.auditionAudioList)
        }
        //课程列表
        val extendJalrivelAudioBeans = buildAudioList(bean.jalrivelCourseDataList)
        if (extendJalrivelAudioBeans.isEmpty()) {
            jalrivel_course_list.visibility = View.GONE
        } else {
            jalrivel_course_list.visibility = View.VISIBLE
            val jalrivelList = findViewById<RecyclerView>(R.id.jalrivel_course_list)
            jalrivelList.layoutManager = LinearLayoutManager(requireActivity())
            audioAdapter = JalrivelDetailsAudioAdapter()
            audioAdapter.bindToRecyclerView(jalrivelList)
            audioAdapter.setNewData(extendJalrivelAudioBeans)
        }
    }

    private fun buildAudioList(list: List<JalrivelAudioListRsp>): List<ExtendJalrivelAudioBean> {
        val result: MutableList<ExtendJalrivelAudioBean> = ArrayList()
        for ((index, item) in list.withIndex()) {
            val titleBean = ExtendJalrivelAudioBean()
            // Day titles are numbered from 1 by position in the list, not by any field of the
            // item.
            titleBean.audioName = "第" + (index + 1) + "天"
            if (item.jalrivelAudioList.isEmpty()) {
                titleBean.type = 2 //休息
            } else {
                titleBean.type = 1 //非休息
            }

            result.add(titleBean)
            for ((index, subItem) in item.jalrivelAudioList.withIndex()) {
                val audioBean = ExtendJalrivelAudioBean()
                audioBean.audioID = subItem.audioID
                audioBean.audioName = subItem.audioName
                audioBean.playTimes = subItem.playTimes
                audioBean.coverUrl = subItem.coverUrl
                audioBean.dayAudioType = subItem.dayAudioType
                // 当天最后一条音频
                if (index == (item.jalrivelAudioList.size - 1)) {
                    // The last audio of each day gets type 4, and so does the only audio of a
                    // one-audio day.
                    audioBean.type = 4
                } else {
                    audioBean.type = 3
                }
                result.add(audioBean)
            }
            // Each day, rest day or not, ends with one type-5 row.
            val aupidBean = ExtendJalrivelAudioBean()
            aupidBean.type = 5
            result.add(aupidBean)
        }
        return result
    }

    private fun updateLike(courseId: Long, like: Boolean) {
        // Taps before loadLikeState has answered change no animation and send no request.
        if (!detailReady) return
        // Plays the animation before the request. On failure, the icon snaps back to the old state
        // without animating and the model flag is restored.
        updateLikeAnimation(like, like)
        if (like) {
            viewModel.likeService.like(
                8, courseId
            ) { success ->
                if (!success) {
                    showToast("收藏失败，请检查网络")
                    updateLikeAnimation(!like, false)
                    courseDetail?.let { it.isLike = !like }
                }
            }
        } else {
            viewModel.likeService.unlike(
                8, courseId
            ) { success ->
                if (!success) {
                    showToast("取消收藏失败，请检查网络")
                    updateLikeAnimation(!like, false)
                    courseDetail?.let { it.isLike = !like }
                }
            }
        }
    }

    /* 收藏状态是否已获取 */
    private var detailReady = false


    /**
     * Sets the icons to the fetched state without animating, then lets updateLike run.
     */
    private fun loadLikeState(id: Long) {
        viewModel.likeService.isLike(
            8, id
        ) { _, like ->
            // An unknown state (null) shows as not liked.
            updateLikeAnimation(like == true, false)
            // An unknown result is stored as not liked, matching the icon.
            courseDetail?.isLike = like == true
            detailReady = true
        }
    }

    /* likeSVG动画更新 */
    private fun updateLikeAnimation(like: Boolean, isDo: Boolean) {
        // Both icons get the same treatment. With isDo, the animation plays once with !like as the
        // second argument. Without it, the icon jumps to the last frame when liked or the first
        // frame when not, without playing.
        runSvgaWhenLoaded(iv_jalrivel_add, "selsaria_svga_like.svga") { svga ->
            if (isDo) {
                svga.loops = 1
                svga.startAnimation(SVGARange(0, svga.frames - 0), !like)
            } else {
                svga.stepToFrame(if (like) svga.frames - 1 else 0, false)
            }
        }
        runSvgaWhenLoaded(jalrivel_add_icon, "selsaria_svga_like.svga") { svga ->
            if (isDo) {
                svga.loops = 1
                svga.startAnimation(SVGARange(0, svga.frames - 0), !like)
            } else {
                svga.stepToFrame(if (like) svga.frames - 1 else 0, false)
            }
        }
    }

    /* likeSVGA*/
    private fun runSvgaWhenLoaded(view: SVGAView, name: String, block: (SVGAView) -> Unit) {
        // If the view already reports this asset, block runs at once. Otherwise it runs in the
        // callback after the asset finishes loading, so frame counts are known.
        if (view.isSameSourcePlaying(name)) {
            block(view)
        } else {
            view.loadFromAssets(name, false) { block(view) }
        }
    }

    /* 申请日历权限 */
    private fun requestCalendarPermission(deviceID: String) {
        // Routing happens only from the permission callback, so the add screen opens only once
        // that callback fires.
        calendarSync?.requestCalendarPermission(true, false) {
            openAddJalrivel(deviceID)
        }
    }

    /* 跳转添加计划 */
    private fun openAddJalrivel(deviceID: String) {
        // Besides the ids, passes the whole course detail as JSON (null when not loaded) and the
        // entry source on to the add screen.
        routeToAddEdify(courseID, deviceID) {
            putString("course_detail", GsonUtils.toJson(courseDetail))
            putString("extra_enter_source", source)
        }
    }
}
