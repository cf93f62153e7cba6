/*
 * Shows a device's play list and keeps each row in step with the device's playback. Tapping a row
 * sets a local loading state and calls the listener given to setItemClickListener. Play-state
 * results arrive through onResult and timeouts through onPlayTimeout; both update currentAudioId,
 * loading and timedOut and redraw every row. convert then chooses each row's look from those
 * fields: only the row whose audio key equals currentAudioId gets a playing, loading, timeout or
 * paused look, and all other rows are reset. Rows with no title ask AudioCache to load info for
 * audio IDs chosen around them.
 */
package com.ralbetec.ccc.mall.player.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.getAudioKey
import app.audio.getCurrentAudioId
import app.audio.isLocalAudio
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.common.ElreZoHelper
import com.ralbetec.ccc.mall.player.common.adapter.SyncDeviceStatusAdapter
import com.ralbetec.ccc.mall.player.v3.DeviceAudioPlayManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.mall.player.v3.cache.AudioCache
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import app.ui.Dimens
import app.utils.SizeFormatter
import image.ImageLoader
import logging.Logger2
import app.view.isTablet
import app.toast.ClickThrottle
import app.toast.ToastUtils

/**
 * The constructor takes a starting row index, a loading flag and the current audio key, but the
 * init block overwrites loading with a value taken from the manager's current play state.
 */
@SuppressLint("NotifyDataSetChanged")
class PlayListAdapter(index: Int, isLoading: Boolean, currentAudioID: String) :
    SyncDeviceStatusAdapter<AudioBean>(R.layout.mall_item_play_list) {

    /**
     * 加载状态
     */
    private var loading = false

    /**
     * 播放超时
     */
    private var timedOut = false

    /**
     * 上一个item选中的位置
     */
    private var position = 0

    /**
     * 每条索引
     */
    private var selectedPosition = -1

    /**
     * 当前播放的id
     */
    private var currentAudioId: String? = null

    /**
     * 播放按钮点击事件
     */
    private var itemClickListener: ((AudioBean, Int) -> Unit)? = null

    init {
        loading = isLoading
        position = index
        currentAudioId = currentAudioID
        // A tap must pass four checks in order: the click throttle, the device availability check,
        // the idle timer (which shows a toast on failure), and a check that the tapped row is not
        // already the current audio.
        setOnItemClickListener { _, _, itemPosition ->
            if (ClickThrottle.isCalledTooQuickly()) {
                return@setOnItemClickListener
            }

            // The row is read by its tapped position before any check runs, so that position must
            // still be within the data list.
            val item = getData()[itemPosition]

            // 检查设备可用性
            if (!ElreZoHelper.isDeviceAvailable(mContext)) {
                return@setOnItemClickListener
            }

            // 频控
            if (!IdleTimer.getInstance().isIdle) {
                ToastUtils.showShortToastRes(R.string.mall_device_control_interval_tips)
                return@setOnItemClickListener
            }

            // 设置加载状态
            val isCurrentAudio = DeviceMediaSuperManager.getInstance()
                .isCurrentAudio(item.albumID, item.getAudioKey())
            // Loading starts when the row's key differs from currentAudioId or when the manager
            // says the row is not current. Tapping the row that is already playing does nothing;
            // tapping a row whose key matches while the device has moved on sends the request
            // again.
            if (item.getAudioKey() != currentAudioId || !isCurrentAudio) {
                loading = true
                currentAudioId = item.getAudioKey()
                selectedPosition = itemPosition
                // The redraw runs before the listener so the tapped row shows loading at once,
                // because convert now matches its key.
                notifyDataSetChanged()

                // 触发item点击事件回调
                itemClickListener?.invoke(item, itemPosition)
            }
        }
        val state = DeviceMediaSuperManager.getInstance().getCurrentPlayInfo().state
        // States 3 and 4 count as loading; any other state leaves the rows idle until a result or
        // a tap arrives.
        loading = state == 4 || state == 3
    }

    override fun bindToRecyclerView(view: RecyclerView?) {
        super.bindToRecyclerView(view)
        view?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // This sets left, top, right and bottom, so each row gets 16dp below it and no
                // space on the other three sides.
                outRect[0, 0, 0] = Dimens.intDpToPixels(16)
            }
        })
    }

    /**
     * A timeout clears loading and sets timedOut. The current row therefore drops to the timeout
     * look in bindPlayState, unless the manager still reports it as the current audio.
     */
    override fun onPlayTimeout(deviceID: String) {
        super.onPlayTimeout(deviceID)
        loading = false
        timedOut = true
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: AudioBean) {
        // Every bind either rebinds or resets the play views, because holders are recycled and a
        // row would otherwise keep another item's animation.
        if (currentAudioId == item.getAudioKey()) {
            bindPlayState(helper, item)
        } else {
            resetPlayState(helper)
        }

        item.title.let { title ->
            if (title?.isNotEmpty() == true) {
                helper.setText(R.id.tv_player_title, item.title)
                helper.setVisible(R.id.tv_player_title_bg, false)
            } else {
                // 请求这个音频的信息
                val handler = DeviceMediaSuperManager.getInstance().getCurrentHandler()
                // Missing titles are fetched only while the current handler is a
                // DeviceAudioPlayManager. The audio IDs of the whole list and this row's adapter
                // position go to getAudioIdWindow, and the IDs it returns are loaded for the
                // current device.
                if (handler != null && handler is DeviceAudioPlayManager) {
                    val list = ArrayList<String>(data.size)
                    data.forEach { e -> list.add(e.audioID.toString()) }
                    val windowAudioIds =
                        AudioCache.instance.getAudioIdWindow(list, helper.adapterPosition)
                    AudioCache.instance.loadAudioInfo(
                        DeviceMediaSuperManager.getInstance().currentDeviceID,
                        windowAudioIds,
                        null
                    )
                }
                // Until the info arrives, the title is blank and tv_player_title_bg is shown in
                // its place; a later bind that has a title hides it again.
                helper.setText(R.id.tv_player_title, "")
                helper.setVisible(R.id.tv_player_title_bg, true)
            }
        }
        // A duration of zero or below hides both the duration text and its icon; any positive
        // value is formatted by SizeFormatter.
        if (item.duration > 0) {
            helper.setText(
                R.id.tv_total_play,
                SizeFormatter.formatDuration(item.duration)
            )
            helper.getView<View>(R.id.tv_total_play).visibility = View.VISIBLE

            helper.getView<View>(R.id.iv_total_time).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.tv_total_play).visibility = View.GONE
            helper.getView<View>(R.id.iv_total_time).visibility = View.GONE
        }

        val iconView = helper.getView<ImageFilterView>(R.id.iv_player_icon)
        // Local audio always shows the bundled local icon and ignores imgUrl. Remote audio with no
        // imgUrl shows the default icon, which is also ImageLoader's placeholder and error image.
        if (item.isLocalAudio()) {
            iconView.setImageResource(R.drawable.mall_icon_iv_player_local_icon)
        } else {
            val icon = item.imgUrl ?: ""
            if (icon.isEmpty()) {
                iconView.setImageResource(R.drawable.mall_icon_iv_player_default_icon)
            } else {
                ImageLoader.load(
                    iconView,
                    icon,
                    R.drawable.mall_icon_iv_player_default_icon,
                    R.drawable.mall_icon_iv_player_default_icon
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // On tablets each row is held to 100dp high and the title is set to 20sp. This is done
        // once per created holder, so recycled rows keep it.
        if (isTablet()) {
            ConstraintProperties(holder.getView(R.id.cl_Item))
                .constrainHeight(Dimens.intDpToPixels(100))
            holder.getView<TextView>(R.id.tv_player_title).textSize =
                20f
        }
        return holder
    }

    override fun onResult(theResult: Boolean, theAudioPlayInfoResponse: AudioPlayInfoResponse?) {
        theAudioPlayInfoResponse?.let {
            // Results for any device other than the manager's current device are ignored.
            if (it.deviceID != DeviceMediaSuperManager.getInstance().currentDeviceID) {
                return
            }
            // When some row's key matches the response, its audio ID becomes current. Otherwise
            // the manager's current title is used, so convert highlights a row only if its key
            // equals that title.
            currentAudioId = if (containsAudio(it)) {
                theAudioPlayInfoResponse.getCurrentAudioId()
            } else {
                // 当列表不包含该播放音频时，直接用title做对比
                DeviceMediaSuperManager.getInstance().getCurrentTitle()
            }
            // A new result clears timedOut, so the timeout look reappears only after another
            // onPlayTimeout.
            timedOut = false
            loading = it.state == 4 || it.state == 3

            // A pending tap selection is dropped once the device reports a different index; -1
            // means nothing is selected.
            if (selectedPosition != it.currentIndex && selectedPosition != -1) {
                selectedPosition = -1
            }
            notifyDataSetChanged()

            // 判断当前播放的index是不是在不可见范围内
            if (recyclerView.layoutManager is LinearLayoutManager) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                if (it.currentIndex < firstVisible ||
                    it.currentIndex > lastVisible
                ) {
                    // 不在可视范围内，需要滑动
                    recyclerView.scrollToPosition(it.currentIndex)
                }
            } else {
                recyclerView.scrollToPosition(it.currentIndex)
            }
        }
    }

    /**
     * 列表中是否包含当前播放的音频
     */
    private fun containsAudio(data: AudioPlayInfoResponse): Boolean {
        // Compares each row's getAudioKey with the response's current audio ID; an empty list
        // gives false.
        return getData().any { it.getAudioKey() == data.getCurrentAudioId() }
    }

    /**
     * 绑定播放状态
     */
    private fun bindPlayState(baseViewHolder: BaseViewHolder, item: AudioBean) {
        // Priority is playing, then loading, then timed out, then paused. The manager's own
        // current-audio check wins over both local flags, so a timed-out row that the device
        // reports as current still shows playing.
        baseViewHolder.getView<TextView>(R.id.tv_undelegated).visibility = View.GONE
        val isCurrentAudio = DeviceMediaSuperManager.getInstance()
            .isCurrentAudio(item.albumID, item.getAudioKey())
        if (isCurrentAudio) {
            showPlaying(baseViewHolder)
        } else if (loading) {
            showLoading(baseViewHolder)
        } else if (timedOut) {
            showTimeout(baseViewHolder)
        } else {
            showPaused(baseViewHolder)
        }
    }

    /**
     * 重置播放状态
     */
    private fun resetPlayState(helper: BaseViewHolder) {
        // Clears the SVGA tag, stops the animation and restores the static play icon, so a
        // recycled row shows no playback left from another item.
        helper.getView<TextView>(R.id.tv_undelegated).visibility = View.GONE

        helper.getView<TextView>(R.id.tv_player_title).apply {
            isSelected = false
            isEnabled = true
        }

        helper.getView<SVGAView>(R.id.iv_play_loading).apply {
            tag = null
            stopPlayback(true)
            clearsAfterDetached = true
            setBackgroundResource(R.drawable.mall_icon_item_play)
            isEnabled = true
        }
    }

    /**
     * 设置是否是选中状态
     */
    private fun TextView.setToggleSelect(isSelected: Boolean, enable: Boolean = true) {
        // enable defaults to true, so every caller here also re-enables the title.
        this.isSelected = isSelected
        isEnabled = enable
    }

    /**
     * 加载中
     */
    private fun showLoading(holder: BaseViewHolder) {
        Logger2.tag("PlayListLog").log("加载中。。。")
        holder.getView<TextView>(R.id.tv_undelegated).visibility = View.GONE
        holder.getView<TextView>(R.id.tv_player_title).setToggleSelect(true)

        val svView = holder.getView<SVGAView>(R.id.iv_play_loading)
        svView.apply {
            // The svga file name is kept in the view tag as well as played; resetPlayState and
            // showTimeout set the tag back to null.
            val filename = "mall_play_device_loading.svga"
            setAutoResume(true)
            tag = filename
            play(filename)
            setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * 播放中
     */
    private fun showPlaying(holder: BaseViewHolder) {
        Logger2.tag("PlayListLog").log("播放中")
        // showPlaying and showPaused both store the drawn row's position. They share one svga
        // file, played here with auto-resume on and stopped in showPaused with auto-resume off.
        position = holder.adapterPosition
        holder.getView<TextView>(R.id.tv_player_title).setToggleSelect(true)
        val svView = holder.getView<SVGAView>(R.id.iv_play_loading)
        svView.apply {
            val filename = "mall_play_device_playing.svga"
            setAutoResume(true)
            tag = filename
            play(filename)
            setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * 播放超时
     */
    private fun showTimeout(holder: BaseViewHolder) {
        Logger2.tag("PlayListLog").log("超时")
        // The title is not touched here, so it keeps the selected and enabled state from this
        // holder's last bind.
        holder.getView<SVGAView>(R.id.iv_play_loading).apply {
            tag = null
            stopPlayback(true)
            clearsAfterDetached = true
            setBackgroundResource(R.drawable.mall_icon_item_play)
            isEnabled = true
        }
    }

    /**
     * 暂停
     */
    private fun showPaused(holder: BaseViewHolder) {
        Logger2.tag("PlayListLog").log("暂停")
        position = holder.adapterPosition
        holder.getView<TextView>(R.id.tv_player_title).setToggleSelect(true)
        val svView = holder.getView<SVGAView>(R.id.iv_play_loading)
        svView.apply {
            val filename = "mall_play_device_playing.svga"
            setAutoResume(false)
            tag = filename
            stop()
            setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * Passing null removes the listener; taps still set loading and redraw the rows without it.
     */
    fun setItemClickListener(listener: ((AudioBean, Int) -> Unit)?) {
        itemClickListener = listener
    }
}
