/*
 * Drives a play button through play, paused and loading looks using a PAG animation view, a
 * loading group and a label, each looked up by id on access. showLoading starts a repeating
 * loading animation, while showPausedStatus and onPause stop it and set a static background.
 * Disabling dims to 0.6 alpha and falls back to the play look; enabling only restores opacity.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.PagImageViewImpl
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

class RadioPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(
    context, attrs, defStyle!!
){
    init {
        LayoutInflater.from(context).inflate(R.layout.listen_view_radio_play_button,
            this)
    }

    private val ivPlayStatus: PagImageViewImpl
        get() = findViewById(R.id.iv_play_status)
    private val loadingPlayStatus: View
        get() = findViewById(R.id.gp_loading_radio_btn)
    private val tvPlayStatus: TextView
        get() = findViewById(R.id.tv_play_status)

    fun showLoading() {
        loadingPlayStatus.visibility = View.VISIBLE
        tvPlayStatus.text = "加载中"
        // Clears the static play or pause background so it does not sit behind the loading
        // animation.
        ivPlayStatus.setBackgroundResource(R.color.transparent)
        // Keep the loading animation running if it is already playing
        if(!ivPlayStatus.isPlaying()){
            ivPlayStatus.setPath(
                "listen_radio_loading.pag"
            )
            ivPlayStatus.setRepeatCount(-1)
            ivPlayStatus.play()
        }
    }

    fun showEnabledState() {
        alpha = 1f
    }

    fun showDisabledState() {
        alpha = 0.6f
        // Any loading or paused look is lost here, and re-enabling does not bring it back.
        onPause()
    }

    fun showPausedStatus(){
        loadingPlayStatus.visibility = View.VISIBLE
        ivPlayStatus.pause()
        ivPlayStatus.setPath("")
        tvPlayStatus.text = "暂停"
        ivPlayStatus.setBackgroundResource(R.drawable.listen_audio_play_status_pause)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only runs when the view comes from XML inflation; a button built in code keeps the
        // layout's own look until onPause or another show method runs.
        onPause()
    }

    fun onPause(){
        loadingPlayStatus.visibility = View.VISIBLE
        ivPlayStatus.pause()
        ivPlayStatus.setPath("")
        tvPlayStatus.text = "播放"
        ivPlayStatus.setBackgroundResource(R.drawable.listen_audio_play_status_play)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (isEnabled) {
            showEnabledState()
        } else {
            showDisabledState()
        }
    }

}
