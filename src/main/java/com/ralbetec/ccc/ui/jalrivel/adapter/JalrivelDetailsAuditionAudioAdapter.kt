/*
 * Binds trial-listen audio rows, each showing a name, a cover and a play icon that reflects one
 * selected audio. setPlaybackState records which audio ID is selected and its state number.
 * convert compares each row's ID with that ID, and the matching row shows a play icon, a pause
 * icon or a loading spinner. setPlaybackState notifies nothing itself, so rows change only when
 * they are next bound.
 */
package com.ralbetec.ccc.ui.jalrivel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.utils.widget.ImageFilterView
import image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.jalrivel.model.AuditionAudioBean

/**
 * Summary：课程试听音频适配器
 */
class JalrivelDetailsAuditionAudioAdapter : BaseQuickAdapter<AuditionAudioBean, BaseViewHolder>(R.layout.selsaria_item_jalrivel_detail_audition) {

    override fun convert(helper: BaseViewHolder, item: AuditionAudioBean) {
        helper.setText(R.id.jalrivel_toolbar_title, item.audioName)
        ImageLoader.load(helper.getView<ImageView>(R.id.iv_icon),item.coverUrl,R.drawable.ccc_ui_ic_placeholder, R.drawable.ccc_ui_ic_placeholder)
        val playIcon : ImageFilterView = helper.getView(R.id.play_icon)
        val loadingIcon : ProgressBar =  helper.getView(R.id.play_loading_icon)
        // Registers the play area for the adapter's child-click callback, so the host handles the
        // tap.
        helper.addOnClickListener(R.id.audio_item_play_btn_spcae)
        // Both icons are reset on every bind because holders are recycled.
        playIcon.visibility = View.INVISIBLE
        loadingIcon.visibility = View.INVISIBLE
        if (item.audioID.toLong() == audioId){
            // States 1 and 4 show the play icon, 2 shows only the spinner, and 3 shows the pause
            // icon. Any other value leaves both icons hidden.
            when(playState){
                1 -> {
                    playIcon.visibility = View.VISIBLE
                  helper.setImageResource(R.id.play_icon,R.drawable.selsaria_jalrivel_detail_audition_play_icon)
                }
                2 -> loadingIcon.visibility = View.VISIBLE
                3 -> {
                    playIcon.visibility = View.VISIBLE
                    helper.setImageResource(R.id.play_icon,R.drawable.selsaria_jalrivel_detail_audition_pause_icon)
                }
                4 -> {
                    playIcon.visibility = View.VISIBLE
                    helper.setImageResource(R.id.play_icon,R.drawable.selsaria_jalrivel_detail_audition_play_icon)
                }
            }
        }else{
            playIcon.visibility = View.VISIBLE
            playIcon.setImageResource(R.drawable.selsaria_jalrivel_detail_audition_play_icon)
        }

    }

    /** 播放音频 */
    var audioId = 0L
        private set
    /**
     * Starts at 1 with audioId 0, so before the first setPlaybackState only an item whose ID is 0
     * matches.
     */
    private var playState = 1
    fun setPlaybackState(audioId: Long, playState: Int){
        this.audioId = audioId
        this.playState = playState
    }
}
