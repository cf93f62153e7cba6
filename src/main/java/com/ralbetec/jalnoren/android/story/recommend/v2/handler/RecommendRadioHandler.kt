/*
 * Binds a recommend-page radio card: the background animation, the formatted play count and a
 * per-album radio state object that drives the play button. Playback changes arrive two ways,
 * through the PlayStatusDispatcher2 observer (onStatusChange) and through EventBus
 * RadioStatusEvent posts. Both swap the album's cached RadioItem for a different subclass and then
 * call notifyItem, so the next bindData picks up the new state. The state cache lives in the
 * companion object, so it is shared by every handler instance. The play click hands the same
 * cached state to the click command.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.view.View
import androidx.core.os.bundleOf
import app.recommend.area.RadioArea
import org.greenrobot.eventbus.Subscribe
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.play.PlayCommandPlay
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatus
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusDispatcher2
import com.ralbetec.jalnoren.android.audio.player.play.PlayStatusListener
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.applyMargins
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper as RadioPlayerBridge
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.RadioStatusEvent
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.util.notifyItem
import app.view.isTablet
import org.greenrobot.eventbus.ThreadMode
import radio.items.RadioItem
import radio.items.RadioLoadingItem
import radio.items.RadioPlaybackItem
import radio.items.RadioAudioItem
import radio.items.RadioPlayItem
import java.util.WeakHashMap

class RecommendRadioHandler(
    private val hostFragment: BaseFragment<*>
) : BasePageItemHandler<RadioArea>(), PlayStatusListener {


    override fun getViewType(): Int =
        if (isTablet()) R.layout.recommend_item_radio_pad else R.layout.recommend_item_radio
    override fun getItemClass() = RadioArea::class

    private val radioPlayer = PlayStatusDispatcher2()
    private var isAttached = true

    /**
     * Weak keys mean recycled or discarded image views are not held here. The map remembers the
     * listener last added to each view so the next bind can remove it.
     */
    private val backgroundAttachListeners =
        WeakHashMap<FlexPagImageView, View.OnAttachStateChangeListener>()

    init {
        radioPlayer.addObserver(this)
    }

    companion object {
        /**
         * Shared by all handler instances and keyed by album ID. Status callbacks replace an entry
         * with another RadioItem subclass, and bindData and the play click read it.
         */
        private val radioStateCache = mutableMapOf<Long, RadioItem>()
    }

    /**
     * A missing album starts as RadioPlayItem and is stored, so every lookup, even one from a
     * status check, leaves an entry behind.
     */
    private fun getOrCreateRadioState(albumID: Long): RadioItem {
        return radioStateCache.getOrPut(albumID) {
            RadioPlayItem(albumID)
        }
    }

    override fun isUseEventBus(): Boolean {
        return isAttached
    }

    override fun unregisterEventBus() {
        super.unregisterEventBus()
        // After unregistering, the dispatcher is released, so this handler gets no more PlayStatus
        // callbacks.
        radioPlayer.release()
    }

    override fun BindingAdapter.BindingViewHolder.bindData(item: RadioArea?) {
        item ?: return
        applyMargins(findView<CommonConstrainLayout>(R.id.recommend_radio_container), 3)

        val data = item.radioPageAreaData

        val iv = findView<FlexPagImageView>(R.id.recommend_radio_background)
        // A recycled holder keeps its listener from an earlier bind, and that listener captured an
        // older picUrl. Without this removal, each attach would run several listeners that set
        // different paths.
        backgroundAttachListeners.remove(iv)?.let { iv.removeOnAttachStateChangeListener(it) }
        val picUrl = data.picUrl
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val view = v as FlexPagImageView
                // The image is reloaded and bound to the fragment lifecycle only when the path
                // differs. The same path just resumes play.
                if (view.getLoadModel() != picUrl) {
                    view.bindLifecycle(hostFragment)
                    view.setAutoResumeEnable(true)
                    view.setPath(picUrl)
                } else {
                    view.play()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                (v as FlexPagImageView).pause()
            }
        }
        iv.addOnAttachStateChangeListener(attachListener)
        backgroundAttachListeners[iv] = attachListener
        // Attach callbacks only fire on future attaches, so a view that is already in the window
        // gets the callback run by hand now. A detached view is paused.
        if (iv.isAttachedToWindow) attachListener.onViewAttachedToWindow(iv) else iv.pause()

        findView<CommonTextView>(R.id.recommend_radio_num)
            .setText(AudioCountFormatter.formatCountText(data.playCount))

        getOrCreateRadioState(item.radioPageAreaData.albumID).bindView(this, item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayRadioStatusChanged(event: RadioStatusEvent) {
        if (!hasData()) return
        // Only status value 1 is acted on. Every other status is ignored here.
        if (event.status == 1) {
            // Comparing classes keeps the existing instance when it is already a RadioLoadingItem,
            // so repeated events do not create new objects.
            if (getOrCreateRadioState(event.albumID)::class.java != RadioLoadingItem::class.java) {
                radioStateCache[event.albumID] = RadioLoadingItem(event.albumID)
            }
            notifyItem()
        }
    }
    
    override fun onStatusChange(status: PlayStatus) {
        val playRadioAlbumID = RadioPlayerBridge.defaultInstance.currentAlbumId
        notifyItem {
            val albumId = radioPageAreaData.albumID
            if (playRadioAlbumID == albumId) {
                // Branches are checked in order and the first match wins. For example, if album 42
                // is current and playbackStateValue is 3, album 42 becomes RadioAudioItem even
                // when status is PlayCommandPlay.
                if (MediaManager.getInstance().playbackStateValue == 3
                    || RadioPlayerBridge.defaultInstance.isPaused()) {
                    if (getOrCreateRadioState(albumId)::class.java != RadioAudioItem::class.java) {
                        radioStateCache[albumId] = RadioAudioItem(albumId)
                    }
                } else if (status == PlayCommandPlay
                    || RadioPlayerBridge.defaultInstance.isPlaying()) {
                    if (getOrCreateRadioState(albumId)::class.java != RadioLoadingItem::class.java) {
                        radioStateCache[albumId] = RadioLoadingItem(albumId)
                    }
                } else {
                    if (getOrCreateRadioState(albumId)::class.java != RadioPlaybackItem::class.java) {
                        radioStateCache[albumId] = RadioPlaybackItem(albumId)
                    }
                }
            } else {
                // Any card whose album is not the current radio album falls back to RadioPlayItem.
                if (getOrCreateRadioState(albumId)::class.java != RadioPlayItem::class.java) {
                    radioStateCache[albumId] = RadioPlayItem(albumId)
                }
            }
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            R.id.recommend_radio_icon_play,
            R.id.recommend_radio_background
        ) { id ->
            val model = getModelOrNull<RadioArea>() ?: return@onClick
            val data = model.radioPageAreaData
            when (id) {
                R.id.recommend_radio_icon_play -> {
                    // The command receives whichever RadioItem the status handlers stored last for
                    // this album.
                    data.clickCommand.play(
                        context,
                        bundleOf(
                            "belong_page" to "首页-推荐",
                            "queue_type" to "电台",
                            "analytics_page" to model.columnBean.name
                        ),
                        getOrCreateRadioState(data.albumID),
                        model.columnBean
                    )
                }
                R.id.recommend_radio_background -> {
                    data.clickCommand.handleClick(
                        context, model.columnBean, bundleOf(
                            "album_id" to data.albumID
                        )
                    )
                }
            }
        }
    }

}
