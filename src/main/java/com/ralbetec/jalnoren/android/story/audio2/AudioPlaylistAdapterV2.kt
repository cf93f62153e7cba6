/*
 * Binds each AudioInfo into a playlist row. For every row it loads the cover with Glide and works
 * out once whether the item is unavailable. It then passes that flag to text binding, play-state
 * indicators and the share control, in that order. Most steps reset the views they touch before
 * setting them, because row views are recycled. The only mutable adapter state is isShowShare,
 * which gates the share button.
 */
package com.ralbetec.jalnoren.android.story.audio2

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import audio.playback.AudioPlaybackHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.price.AudioPriceTags
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

class AudioPlaylistAdapterV2(datas: List<AudioInfo>,isShowShare:Boolean):
        BaseQuickAdapter<AudioInfo,BaseViewHolder>(R.layout.v2story_audio_play_list_item, datas) {

    //播放动画在pauseIcon和SVGA之间进行切换

    private var isShowShare: Boolean = isShowShare

    /**
     * Both arguments are dereferenced with !!, so a null holder or item throws
     * NullPointerException.
     */
    override fun convert(holder: BaseViewHolder?, item: AudioInfo?) {

        //所有的组件统一设置

        setupItem(holder!!, item!!)

    }

    /**
     * 初始化列表项中所有UI组件
     */
    private fun setupItem(holder: BaseViewHolder, item: AudioInfo) {
        // 设置图标
        item.img?.let { str ->
            if (str.endsWith(".gif")) {
                // URLs ending in .gif load through asGif so they animate, and other URLs load as
                // static images, both with the same placeholder and error drawable; a null img
                // starts no load.
                Glide.with(mContext)
                    .asGif()
                    .load(str)
                    .placeholder(R.drawable.v2story_audio_play_audio_icon)
                    .error(R.drawable.v2story_audio_play_audio_icon)
                    .into(holder.getView<ImageView>(R.id.audio_icon))
            } else {
                Glide.with(mContext)
                    .load(str)
                    .placeholder(R.drawable.v2story_audio_play_audio_icon)
                    .error(R.drawable.v2story_audio_play_audio_icon)
                    .into(holder.getView<ImageView>(R.id.audio_icon))
            }
        }

        // True only when the device is offline and AudioPlaybackHelper reports the id, as a
        // String, as not available; rows are never unavailable while online.
        val unavailable = !NetworkUtils.isConnected(mContext) && !AudioPlaybackHelper.isAudioAvailable(
                item.id.toString()
        )

        bindTextInfo(holder, item, unavailable)
        updatePlayingState(holder, item, unavailable)
        bindControls(holder, item, unavailable)
    }

    private fun updatePlayingState(
        holder: BaseViewHolder,
        item: AudioInfo,
        unavailable: Boolean
    ) {
        val playingLayout = holder.getView<ImageFilterView>(R.id.audio_playing_layout)
        val audioPlayingIcon = holder.getView<SVGAView>(R.id.audio_playing_icon)
        val audioPlayingPauseIcon = holder.getView<ImageFilterView>(R.id.audio_playing_pause_icon)

        // All three indicators are hidden first so a recycled row never keeps the previous item's
        // indicator, and each branch then shows what it needs.
        playingLayout.visibility = View.GONE
        audioPlayingIcon.visibility = View.GONE
        audioPlayingPauseIcon.visibility = View.GONE

        // State 3 shows the SVGA animation, states 1, 2, 6, 7 and 8 show the static pause icon,
        // and any other state shows none, with the title colour then chosen by unavailable.
        when (item.playState) {
            3 -> {
                mContext.resources.getColor(R.color.story_color_2ED15F).let {
                    holder.getView<TextView>(R.id.song_title).setTextColor(it)
                }
                playingLayout.visibility = View.VISIBLE
                audioPlayingPauseIcon.visibility = View.GONE
                audioPlayingIcon.visibility = View.VISIBLE

                // The tag records that this SVGAView already loaded the asset, so a rebound row
                // skips reloading and just calls stepToFrame(10, true); the tag is set only inside
                // the load callback.
                if (audioPlayingIcon.tag != null && audioPlayingIcon.tag == "playing_song_anim.svga") {
                    audioPlayingIcon.stepToFrame(10, true)

                } else {
                    audioPlayingPauseIcon.visibility = View.VISIBLE
                    //先显示暂停图标，回调中隐藏暂停图标并开始播放动画
                    audioPlayingIcon.loadFromAssets("playing_song_anim.svga", false) {
                        audioPlayingPauseIcon.visibility = View.GONE
                        audioPlayingIcon.stepToFrame(10, true)
                        audioPlayingIcon.tag = "playing_song_anim.svga"
                    }
                }
            }

            1, 2, 6, 7, 8 -> {
                mContext.resources.getColor(R.color.story_color_2ED15F).let {
                    holder.getView<TextView>(R.id.song_title).setTextColor(it)
                }
                playingLayout.visibility = View.VISIBLE
                audioPlayingIcon.visibility = View.GONE
                audioPlayingPauseIcon.visibility = View.VISIBLE

                // stop is called only on a view whose tag shows the animation was loaded, so a
                // recycled view that animated for an earlier item is halted.
                if (audioPlayingIcon.tag != null && audioPlayingIcon.tag == "playing_song_anim.svga") {
                    audioPlayingIcon.stop()
                }
            }
            else -> {
                when {
                    unavailable -> {
                        mContext.resources.getColor(R.color.story_color_B8C2CC).let {
                            holder.getView<TextView>(R.id.song_title).setTextColor(it)
                        }
                    }
                    else -> {
                        mContext.resources.getColor(R.color.story_color_242B33).let {
                            holder.getView<TextView>(R.id.song_title).setTextColor(it)
                        }
                    }
                }
                playingLayout.visibility = View.GONE
                audioPlayingIcon.visibility = View.GONE
                audioPlayingPauseIcon.visibility = View.GONE
                if (audioPlayingIcon.tag != null && audioPlayingIcon.tag == "playing_song_anim.svga") {
                    audioPlayingIcon.stop()
                }
            }
        }
    }

    private fun bindTextInfo(holder: BaseViewHolder, item: AudioInfo, unavailable: Boolean) {
        holder.getView<TextView>(R.id.song_title).text = item.audioName
        // DateUtils.formatElapsedTime takes seconds, so a time of 125 shows as 02:05 and 3725 as
        // 1:02:05.
        holder.setText(R.id.time_value, DateUtils.formatElapsedTime(item.time.toLong()))

        when {
            // A null or blank playCount is written back into the item as "0", and the count and
            // its icon are hidden rather than showing zero.
            item.playCount.isNullOrBlank() -> {
                item.playCount = "0"
                holder.getView<CommonTextView>(R.id.play_value).visibility = View.GONE
                holder.getView<ImageFilterView>(R.id.play_icon).visibility = View.GONE
            }
            else -> {
                holder.getView<CommonTextView>(R.id.play_value).visibility = View.VISIBLE
                holder.getView<ImageFilterView>(R.id.play_icon).visibility = View.VISIBLE
                holder.setText(R.id.play_value, item.playCount)
            }
        }
        // commentCount is normalised the same way, but the comment views are hidden on every bind,
        // so the value is never shown.
        if (item.commentCount.isNullOrBlank()) {
            item.commentCount = "0"
        }
        holder.setVisible(R.id.comment_value, false)
        holder.setVisible(R.id.comment_icon, false)

        // Unavailable rows use story_color_DAE0E6 for the secondary texts and others use
        // story_color_828E99; the title colour is set in updatePlayingState.
        if (unavailable) {
            mContext.resources.getColor(R.color.story_color_DAE0E6).let {
                holder.setTextColor(R.id.time_value, it)
                holder.setTextColor(R.id.play_value, it)
                holder.setTextColor(R.id.comment_value, it)
            }
        }else{
            mContext.resources.getColor(R.color.story_color_828E99).let {
                holder.setTextColor(R.id.time_value, it)
                holder.setTextColor(R.id.play_value, it)
                holder.setTextColor(R.id.comment_value, it)
            }
        }
    }

    private fun bindControls(holder: BaseViewHolder, item: AudioInfo, unavailable: Boolean) {
        val btn = holder.getView<CommonConstrainLayout>(R.id.controls_btn)
        // The button is hidden up front so every early return leaves it hidden; the price tag is
        // applied before any return, so every row gets it.
        holder.setVisible(R.id.controls_btn, false)
        holder.getView<ImageView>(R.id.audio_vip_icon)
                .let {
                    AudioPriceTags.applyAudioTag(it,item)
                }
        // The first test is implied by the second, so only priceType above 1 returns: 0 and 1
        // continue and 2 keeps the button hidden, as do publishType 2 and isShowShare false.
        if(item.priceType !=0 && item.priceType>1){
            return
        }
        if (item.publishType==2){
            return
        }
        if (!isShowShare) return
        holder.setVisible(R.id.controls_btn, true)
        holder.addOnClickListener(R.id.controls_btn)
        when {
            unavailable -> {
                holder.getView<ImageFilterView>(R.id.controls_btn_icon)
                        .setBackgroundResource(R.drawable.v2story_audio_item_share_disable)
            }
            else -> {
                holder.getView<ImageFilterView>(R.id.controls_btn_icon)
                        .setBackgroundResource(R.drawable.v2story_audio_item_share)
            }
        }
        // The tag is set only on rows that reach this point, that is, rows whose share button is
        // visible and clickable.
        btn.tag = "share"
    }


    /**
     * Only the flag changes; rows already bound keep their button until they are rebound, because
     * no notify call is made here.
     */
    fun setShowShare(showShare: Boolean) {
        this.isShowShare = showShare
    }

}
