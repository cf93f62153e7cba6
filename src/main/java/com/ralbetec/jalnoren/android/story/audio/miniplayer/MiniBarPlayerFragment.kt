package com.ralbetec.jalnoren.android.story.audio.miniplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.overlay.OverlayHost
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.story.listen.R

/**
 * 迷你播放条（路由 /listen/bottom/miniPlayer）：当前音频的标题和播放/暂停按钮，由 [MiniBarManager] 刷新。
 * The bar shows only while there is a current audio.
 */
class MiniBarPlayerFragment : Fragment(), OverlayHost, MiniPlayerListener {
    private var titleView: TextView? = null
    private var playView: TextView? = null
    private var loadingView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.story_mini_bar_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById<TextView>(R.id.mini_bar_title).apply { enableMarquee() }
        loadingView = view.findViewById(R.id.mini_bar_loading)
        // The bar opens the current audio's page; its button plays or pauses after the network
        // check, with the VIP tip for audio the account may not play.
        view.setOnClickListener { MiniBarManager.getCurrentAudio()?.openAudioInfoPage() }
        playView = view.findViewById<TextView>(R.id.mini_bar_play).apply {
            setOnClickListener {
                MiniBarManager.getCurrentAudio()?.checkWifiAndPlayAnchored(requireContext(), it, true)
            }
        }
        MiniBarManager.addMiniBarView(this)
        setPlaying(MediaManager.getInstance().isPlaying())
        refresh()
    }

    override fun onDestroyView() {
        MiniBarManager.removeMiniBarView(this)
        titleView = null
        playView = null
        loadingView = null
        super.onDestroyView()
    }

    override fun isShown(): Boolean = view?.visibility == View.VISIBLE

    override fun showInFragment(
        containerView: View,
        hostFragment: FragmentManager,
        addToBackStack: Boolean,
        allowStateLoss: Boolean
    ) {
        val transaction = hostFragment.beginTransaction().replace(containerView.id, this)
        if (addToBackStack) transaction.addToBackStack(null)
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    override fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    override fun setPlaying(isPlaying: Boolean) {
        playView?.isSelected = isPlaying
        playView?.setText(if (isPlaying) R.string.story_mini_bar_pause else R.string.story_mini_bar_play)
    }

    // One method for the fragment's lifecycle and the listener's playback stop: the fragment's part
    // runs first, then the bar shows the player's state (stopped, when playback stopped).
    override fun onStop() {
        super.onStop()
        hideLoading()
        setPlaying(MediaManager.getInstance().isPlaying())
    }

    override fun onPrepared() {
        hideLoading()
        refresh()
    }

    override fun setMuted(isMuted: Boolean) {
    }

    override fun isShowing(): Boolean = isShown()

    override fun refresh() {
        val root = view ?: return
        val audio = MiniBarManager.getCurrentAudio()
        root.visibility = if (audio != null) View.VISIBLE else View.GONE
        titleView?.text = audio?.audioName
    }

    companion object {
        /** Pauses the bar's animation and rests it a quarter of the way in, as a paused bar shows it. */
        @JvmStatic
        fun stopSvga(svgaView: SVGAView) {
            svgaView.pauseAnimation()
            svgaView.stepToFrame((svgaView.frames - 1) / 4, false)
        }
    }
}
