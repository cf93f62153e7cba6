/*
 * Bottom sheet that shows the playlist inside its play_list_fragment frame. Before every show,
 * beforeShow calls attachPlaylist, which reuses one cached AudioPlaylistView and moves it into
 * that frame. The backdrop and the close button dismiss the sheet, while the intercept area
 * consumes taps without acting on them.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.ralbetec.jalnoren.android.story.audio2.AudioPlaylistView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.FixBottomPopupView
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

class AudioPlayListPopView(
    context: Context
) : FixBottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.v2story_audio_play_list_popup
    }

    private fun onInterceptClick(view: View) {

    }

    private fun onPopupLayoutClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Created on the first attach and then kept, so reopening the sheet shows the same view
     * instance with its state.
     */
    private var playlistView: AudioPlaylistView? = null

    // bottomPopupContainer 为父类的容器
    private val playListFrameLayout: FrameLayout by lazy {
        bottomPopupContainer.findViewById<FrameLayout>(R.id.play_list_fragment)
    }

    override fun beforeShow() {
        super.beforeShow()
        attachPlaylist()
    }

    @SuppressLint("SetTextI18n")
    override fun configPopup() {
        super.configPopup()
        findViewById<ConstraintLayout>(R.id.audio_play_list_click_intercept)
            .setOnClickListener(::onInterceptClick)
        findViewById<ConstraintLayout>(R.id.v2story_audio_play_list_popup_layout)
            .setOnClickListener(::onPopupLayoutClick)
        findViewById<CommonTextView>(R.id.play_list_close)
            .setOnClickListener(::onCloseClick)
    }

    /**
     * The view must be removed from its current parent first, because Android throws when a view
     * that already has a parent is added again. After that the frame holds the single instance,
     * which fills it at MATCH_PARENT in both directions.
     */
    private fun attachPlaylist() {
        context.isActivityAvailableWith {
            (playlistView ?: AudioPlaylistView(this).also { playlistView = it }).also { view ->
                (view.parent as? ViewGroup)?.removeView(view)
            }.also { view ->
                playListFrameLayout.addView(
                    view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }
}
