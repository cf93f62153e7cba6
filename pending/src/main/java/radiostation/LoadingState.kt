package radiostation

import android.view.View
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationFragment
import com.ralbetec.jalnoren.story.listen.R

object LoadingState : RadioState() {
    override fun apply(host: RadioStationFragment) {
        // Show the paused look first, so no playing state is visible during loading.
        host.showPauseState()
        host.playControl.isEnabled = false
        host.likeButton.isEnabled = false
        host.nextButton.isEnabled = false
        host.setAlbumInfoVisible(false)
        host.mRadioAudioCoverHalo.visibility = View.GONE
        host.mLoadRadioContainer.visibility = View.VISIBLE
        // There is no retry while loading, so the container ignores taps.
        host.mLoadRadioContainer.setOnClickListener(null)
        // The transparent background replaces the retry drawable that ErrorState sets.
        host.loadStatusView.setBackgroundResource(R.color.transparent)
        host.loadStatusView.setPath("listen_radio_loading.pag")
        host.loadStatusView.setRepeatCount(-1)
        host.loadStatusView.play()
    }
}
