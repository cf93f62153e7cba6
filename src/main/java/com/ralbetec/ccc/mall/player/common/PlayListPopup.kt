/*
 * Shows the current device's audio list in a bottom popup, scrolled to the playing item, with a
 * title that counts the entries. The list is never stored here: playList reads the manager's list
 * for the current device again on every access, so init, onCreate and each refresh event all see
 * fresh data. init fills the adapter and wires the item click block before any view exists.
 * onCreate binds the adapter, corrects the start index, styles the views and registers on the
 * event bus, and onDismiss unregisters. View lookups go through findViewCached, so repeated access
 * to the same id is served from a map.
 */
package com.ralbetec.ccc.mall.player.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import app.audio.getAudioKey
import app.eventbus.EventBusHelper
import com.ralbetec.ccc.core.model.player.AudioBean
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.adapter.PlayListAdapter
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import app.ui.intDpToPixels
import events.RefreshAudioEvent as AudioInfoEvent
import com.lxj.xpopup.enums.PopupAnimation
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.view.disableChangeAnimations
import app.view.isTablet
import app.view.ViewStyleKt.strokeText

/**
 * @Description 播放列表
 */
@SuppressLint("ViewConstructor")
class PlayListPopup(
    ctx: Context,
    isLoading: Boolean,
    playChangeBlock: ((AudioBean, Int) -> Unit)?
) : FixFullScreenPopupView(ctx) {

    //当前播放的索引
    private var playingIndex = DeviceMediaSuperManager.getInstance().getCurrentPlayInfo().currentIndex
    /**
     * Value of getCurrentTitle(), compared with each item's getAudioKey() to find the playing
     * item.
     */
    private val deviceId: String = DeviceMediaSuperManager.getInstance().getCurrentTitle()
    private val adapter = PlayListAdapter(playingIndex, isLoading, deviceId)

    override fun getImplLayoutId() = R.layout.mall_popup_bottom_list

    // 弹窗动画及显示配置
    override fun configPopup() {
        super.configPopup()
        // The popup slides in from the bottom over a shadow, and touching outside the content does
        // not dismiss it.
        this.popupInfo.popupAnimation = PopupAnimation.TranslateFromBottom
        this.popupInfo.isDismissOnTouchOutside = false
        this.popupInfo.hasShadowBg = true
    }

    override fun onCreate() {
        super.onCreate()
        adapter.bindToRecyclerView(findViewCached(R.id.rv_player_list))
        findViewCached<RecyclerView>(R.id.rv_player_list).disableChangeAnimations()
        // When the stored index is 0 but the first item's key differs from deviceId, the list is
        // searched for the matching item and playingIndex moves there; with no match it stays 0.
        // For example, keys [a, b, c] with deviceId c give playingIndex 2.
        if (playingIndex == 0 && playList.isNotEmpty() && playList[0].getAudioKey() != deviceId) {
            playList.firstOrNull { it.getAudioKey() == deviceId }?.apply {
                playingIndex = playList.indexOf(this)
            }
        }
        //滚动到当前item
        findViewCached<RecyclerView>(R.id.rv_player_list).scrollToPosition(playingIndex)

        // setOnClickListener(null) still marks the view clickable, so taps on the list background
        // are consumed here instead of reaching the outer layout, whose click dismisses the popup.
        findViewCached<ConstraintLayout>(R.id.cl_list_bg).setOnClickListener(null)
        findViewCached<TextView>(R.id.tv_player_list_title).apply {
            strokeText(0.9f, this)
            // The format string takes the list size as its only argument.
            text = String.format(context.getString(R.string.mall_play_list_title_num), playList.size)
        }
        findViewCached<TextView>(R.id.tv_close).setOnClickListener { onCloseClicked() }
        findViewCached<ConstraintLayout>(R.id.cl_popup_outside).setOnClickListener { onOutsideClicked() }

        // On tablets only, the text gets bigger, the close and title views get fixed heights, the
        // title is centred and the list is capped at 596dp. Phones keep the values from the
        // layout.
        if (isTablet()) {
            findViewCached<TextView>(R.id.tv_close).textSize = 16f
            findViewCached<TextView>(R.id.tv_player_list_title).textSize = 20f

            ConstraintProperties(findViewCached<TextView>(R.id.tv_close))
                .constrainHeight(68.intDpToPixels())

            ConstraintProperties(findViewCached<TextView>(R.id.tv_player_list_title))
                .constrainHeight(72.intDpToPixels())
                .horizontalBias(0.5f)

            ConstraintProperties(findViewCached<RecyclerView>(R.id.rv_player_list))
                .constrainMaxHeight(596.intDpToPixels())
        }
        // Paired with the unregister in onDismiss().
        EventBusHelper.register(this)
    }

    // 注销事件监听
    override fun onDismiss() {
        super.onDismiss()
        EventBusHelper.unregister(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioInfoUpdate(event: AudioInfoEvent) {
        // Events for other devices are ignored. Otherwise the adapter data is replaced with a
        // fresh read of playList, the whole list is redrawn and the count in the title is
        // recomputed.
        if (event.deviceId != DeviceMediaSuperManager.getInstance().currentDeviceID) {
            return
        }
        adapter.setNewData(playList)
        adapter.notifyDataSetChanged()

        //更新播放列表标题
        findViewCached<TextView>(R.id.tv_player_list_title).apply {
            strokeText(0.9f, this)
            text = String.format(context.getString(R.string.mall_play_list_title_num), playList.size)
        }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onOutsideClicked() {
        dismiss()
    }

    /**
     * This is a getter with no backing field, so every use runs the manager lookup again.
     */
    private val playList: List<AudioBean>
        get() = DeviceMediaSuperManager.getInstance().run { getAudioList(this.currentDeviceID) }

    init {
        adapter.setNewData(playList)
        adapter.setItemClickListener(playChangeBlock)
    }

    /**
     * Declared after init, so it is created only after the init block has run; init never calls
     * findViewCached.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
