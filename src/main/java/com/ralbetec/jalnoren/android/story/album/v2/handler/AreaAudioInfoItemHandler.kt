/*
 * Binds each AudioBeanV3 row of an album audio list and keeps it in step with playback and like
 * state. bindData fills the cover, price tag, title colour, playing animation, like animation and
 * optional rank medal. Click handling in onAttachedAdapter starts or resumes audio and toggles
 * likes. Event bus subscriptions and a like-result observer registered in onReset locate a row by
 * audio id and refresh it. lastPlayingAudioId is written during binding and read by the playback
 * event handler, so the previously playing row can be redrawn.
 */
package com.ralbetec.jalnoren.android.story.album.v2.handler

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity
import com.ralbetec.jalnoren.android.story.album.v2.LikeResultResponse
import com.ralbetec.jalnoren.android.story.album.v2.mviewodel.AudioAlbumViewModel
import com.ralbetec.jalnoren.android.story.album.v2.playAudio
import com.ralbetec.jalnoren.android.story.album.v2.postAudioInfoEvent
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.story.beanV3.AudioBeanV3
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import navigation.AccountHelper
import app.model2.CodedName
import app.toast.ClickThrottle.isCalledTooQuickly
import app.toast.ResourceUtils
import com.ralbetec.jalnoren.core.util.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.events.AlbumCollectState
import player.events.AudioCollectState
import uiutil.colorSpan
import kotlin.reflect.KClass

class AreaAudioInfoItemHandler(private val isShowMedal: Boolean) :
    BasePageItemHandler<AudioBeanV3>() {

    /**
     * Shows the final frame when liked and the first frame when not, without playing the
     * animation, so recycled rows show a static state.
     */
    private fun updateLikeAnim(view: SVGAView, v: AudioBeanV3) {
        if (v.isLike) {
            view.stepToFrame(view.frames - 1, false)
        } else {
            view.stepToFrame(0, false)
        }
    }

    /**
     * Only the row whose audio is current is touched. It also records that id as
     * lastPlayingAudioId for the playback event handler.
     */
    private fun updatePlayAnim(view: SVGAView, v: AudioBeanV3) {
        viewModel3?.run {
            if (isPlayCurrentAudio(v.audioID)) {
                lastPlayingAudioId = v.audioID
                when {
                    isMediaPlaying || isMediaBuffering -> {
                        view.replayLast()
                    }
                    else -> {
                        view.pauseAnimation()
                        // A paused row rests on the middle frame; with 30 frames it steps to frame
                        // (30 - 1) / 2 = 14.
                        view.stepToFrame( (view.frames - 1)/2  , false)
                    }
                }
            }
        }
    }

    // region	私有字段
    private val viewModel2 by lazy {
        // The as? cast yields null when the page's view model is another type, and then every
        // viewModel3 branch in this handler does nothing.
        viewModel as? AudioAlbumViewModel
    }
    // endregion

    // region	私有方法
    private val viewModel3: AudioAlbumViewModel?
        get() = viewModel2

    private fun onLikeResult(result: LikeResultResponse) {
        // The model is changed only when result.result is false; it then takes isLike from the
        // response and the row is redrawn.
        if (result.result) return
        findItemByAudioId(result.id) { v: AudioBeanV3, pos: Int ->
            v.isLike = result.isLike
            bindingAdapter?.notifyItemChanged(pos)
        }

    }

    /** 上一个播放的item **/
    private var lastPlayingAudioId: Long = 0

    /**
     * Walks the models, turns each index into an adapter position by adding headerCount, and calls
     * back for the first AudioBeanV3 with a matching id. The non-local return inside the inline
     * forEachIndexed ends the whole search. With one header, index 0 maps to position 1.
     */
    private fun findItemByAudioId(id: Long, callback: ((AudioBeanV3, Int) -> Unit)?) {
        val adapter = bindingAdapter ?: return
        adapter.models?.forEachIndexed { index, _ ->
            val pos = index + adapter.headerCount
            val item = when {
                adapter.isHeader(pos) -> adapter.headers[pos]
                adapter.isFooter(pos) -> adapter.footers[pos - adapter.headerCount - adapter.modelCount]
                else -> {
                    adapter.models?.getOrNull(pos - adapter.headerCount)
                }
            }
            if (item is AudioBeanV3 && item.audioID == id) {
                callback?.invoke(item, pos)
                return
            }
        }
    }

    // endregion

    override fun getViewType(): Int = R.layout.listen_v2_item_audio_info

    /**
     * Tells the base handler which model class this handler binds.
     */
    override fun getItemClass(): KClass<AudioBeanV3> = AudioBeanV3::class

    override fun BindingAdapter.BindingViewHolder.bindData(v: AudioBeanV3?) {
        // A null model leaves the row exactly as the recycled view had it.
        if (v == null) return
        //封面
        itemView.findViewById<ImageView>(R.id.iv_audio_icon).apply {
            Glide.with(this).load(v.coverUrl).error(R.drawable.ccc_ui_ic_placeholder)
                    .placeholder(R.drawable.ccc_ui_ic_placeholder).into(this)
        }

        itemView.findViewById<ImageView>(R.id.iv_audio_tag).apply {
            val audio = this@bindData.getModel<AudioBeanV3>()
            // The tag is hidden first, so it stays hidden when no view model is available.
            visibility = View.GONE
            viewModel3?.let {
                // The album's price and price info take precedence over the audio's own values
                // when an album is loaded. A resource id of 0 means no icon.
                val imageRes = PriceIconResolver.getAudioIcon("", audio.refPrice, audio.publishType, it.album?.price ?: audio.price, it.album?.albumPriceInfo ?: audio.priceInfo)
                if (imageRes == 0) {
                    visibility = View.GONE
                } else {
                    setImageResource(imageRes)
                    visibility = View.VISIBLE
                }
            }
        }

        // 动态音频图标
        val groupPlayAnim: View = itemView.findViewById(R.id.group_play_anim)
        // 音频标题
        val tvAudioName = itemView.findViewById<TextView>(R.id.tv_audio_name)
        // 音乐播放状态
        viewModel3?.let { viewModel3 ->
            val isPlaying = viewModel3.currentPlayAudioId == v.audioID
            // A row counts as playing when its id equals currentPlayAudioId. That row shows the
            // animation group and the green title, and every other row shows the dark title.
            groupPlayAnim.visibility = if (isPlaying) View.VISIBLE else View.GONE
            val color = if (isPlaying) R.color.story_color_2ED15F else R.color.story_color_242B33
            tvAudioName.text = v.audioName.colorSpan(color)
        }
        // 动态音频图标
        val ivAudioCover = itemView.findViewById<SVGAView>(R.id.iv_audio_cover)
        ivAudioCover.loops = -1
        // The asset is loaded, with a callback, only when this view is not already playing that
        // source. Otherwise only its frame state is updated, so rebinding does not restart the
        // animation.
        if (!ivAudioCover.isSameSourcePlaying("playing_song_anim.svga")) {
            ivAudioCover.loadFromAssets("playing_song_anim.svga", false, AreaAudioPlayCallback(this@AreaAudioInfoItemHandler, ivAudioCover, v))
        } else {
            updatePlayAnim(ivAudioCover, v)
        }
        val ivAudioAdd = itemView.findViewById<SVGAView>(R.id.v_like_action)
        ivAudioAdd.loops = 1
        if (!ivAudioAdd.isSameSourcePlaying("play_song_collect.svga")) {
            ivAudioAdd.loadFromAssets("play_song_collect.svga", false, AreaAudioAddCallback(this@AreaAudioInfoItemHandler, ivAudioAdd, v))
        } else {
            updateLikeAnim(ivAudioAdd, v)
        }
        // 排名
        val medalView = itemView.findViewById<TextView>(R.id.tv_audio_medal)
        val position = modelPosition
        // Ranks come from modelPosition, so headers do not shift them; positions 0 to 2 are the
        // top three.
        val isTop3: Boolean = position in 0..2
        medalView.visibility = if (isShowMedal) View.VISIBLE else View.GONE
        if (isShowMedal) {
            // The displayed rank is 1-based: modelPosition 0 looks up drawable
            // listen_v2_ic_ranking_1, and modelPosition 5 shows the text 6.
            val pos = modelPosition + 1
            if (isTop3) {
                //奖牌背景
                try {
                    medalView.text = ""
                    // The drawable id is looked up by name through reflection. Any exception falls
                    // back to a transparent background with the number as text.
                    medalView.setBackgroundResource(
                        ResourceUtils.getStaticIntField(
                            R.drawable::class.java,
                            "listen_v2_ic_ranking_$pos"
                        )
                    )
                } catch (e: Exception) {
                    Logger.withTag("devlog").log("奖牌资源错误")
                    medalView.setBackgroundResource(R.color.transparent)
                    medalView.text = pos.toString()
                }
            } else {
                medalView.setBackgroundResource(R.color.transparent)
                medalView.text = pos.toString()
            }
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // 监听播放点击
        this.onClick(R.id.item_audio_click_play, R.id.v_like_action) { ids ->
            if (isCalledTooQuickly()) return@onClick
            if (context.isNetworkConnected()) {
                return@onClick
            }
            val audio = getModelOrNull<AudioBeanV3>() ?: return@onClick
            val id = audio.audioID
            if (ids == R.id.item_audio_click_play) {
                viewModel3?.let {
                    // convertAudioInfoList is indexed by modelPosition, so it must stay aligned
                    // with the adapter's models.
                    val audioInfo = it.convertAudioInfoList[modelPosition]
                    // For the current audio, playback is resumed if it is not playing, otherwise
                    // only an audio info event is posted. For a different audio, the view model
                    // plays from this position; playRecordQuery is true only for SCENE_RECOMMEND
                    // albums.
                    if (it.isPlayCurrentAudio(id)) {
                        // 已经是点击的这首音乐，未在播放时恢复播放
                        if (!it.isMediaPlaying) {
                            playAudio(
                                    context,
                                    audioInfo,
                                    "功能专辑详情页-音频列表"
                            )
                        } else {
                            audioInfo.postAudioInfoEvent()
                        }
                    } else {
                        // 不是同一首音乐，需要执行重新播放
                        it.play(
                                modelPosition, "功能专辑详情页-音频列表", "音频列表" + it.albumType.type,
                                playRecordQuery = it.albumType == AudioAlbumActivity.AlbumType.SCENE_RECOMMEND
                        )
                    }
                }

            } else if (ids == R.id.v_like_action || ids == R.id.v_like_click_placeholder) {
                // Only liking requires a login; removing a like goes ahead without one.
                if (!audio.isLike && !AccountHelper.AccountState.isLoggedIn()) {
                    AccountHelper.openLoginForResult(Bundle())
                    return@onClick
                }
                val iv = itemView.findViewById<SVGAView>(R.id.v_like_action)
                // The model is flipped before the request is sent, and the animation follows the
                // new value right away. onLikeResult or the collect events may later overwrite it.
                audio.isLike = !audio.isLike
                viewModel3?.requestAudioLike(audio.albumID, id, audio.isLike)
                if (audio.isLike) {
                    iv.replayLast()
                } else {
                    iv.stepToFrame(0, false)
                }
            }
        }
    }

    override fun isUseEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CodedName) {
        viewModel3?.run {
            // The row recorded as last playing is refreshed first and the current one second. On
            // rebind the old row drops its playing look and the new row starts it; they may be the
            // same row.
            if (isPlayCurrentAudio(currentPlayAudioId)) {
                // 最近播放, 上一个播放的item变为暂停
                findItemByAudioId(lastPlayingAudioId) { _, pos ->
                    Logger.withTag("devlog").log("功能详情页|头部|收到状态变更[audio: $currentPlayAudioId]")
                    bindingAdapter?.notifyItemChanged(pos)
                }
                // 音频列表, 当前播放的item变为播放状态
                findItemByAudioId(currentPlayAudioId) { _, pos ->
                    Logger.withTag("devlog").log("功能详情页|头部|收到状态变更[audio: $currentPlayAudioId]")
                    bindingAdapter?.notifyItemChanged(pos)
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlbumCollectState) {
        // Collect state changes from outside this list update the matching row's like flag, and
        // the rebind then shows the first or last frame.
        findItemByAudioId(event.audioId) { v: AudioBeanV3, pos: Int ->
            v.isLike = event.isCollected
            bindingAdapter?.notifyItemChanged(pos)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioCollectState) {
        findItemByAudioId(event.audioId) { v: AudioBeanV3, pos: Int ->
            v.isLike = event.isCollected
            bindingAdapter?.notifyItemChanged(pos)
        }
    }

    override fun onReset() {
        super.onReset()
        // The observer is tied to this handler as lifecycle owner and is registered on every
        // reset.
        viewModel3?.audioLikeResultMutableData?.observe(this, Observer {
            onLikeResult(it)
        })
    }

    /**
     * Static entry points that forward to the private animation update methods.
     */
    companion object {
        @JvmStatic
        fun applyLikeAnim(handler: AreaAudioInfoItemHandler, view: SVGAView, v: AudioBeanV3) {
            handler.updateLikeAnim(view, v)
        }

        @JvmStatic
        fun applyPlayAnim(handler: AreaAudioInfoItemHandler, view: SVGAView, v: AudioBeanV3) {
            handler.updatePlayAnim(view, v)
        }
    }
}
