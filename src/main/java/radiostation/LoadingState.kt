/*
 * Loading view state. It shows the paused look, disables the play, like and next controls, and
 * hides the audio info and halo. The load container is shown with its click handler removed, so it
 * cannot trigger a retry while loading.
 */
package radiostation

import android.view.View
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationFragment
import com.ralbetec.jalnoren.story.listen.R

object LoadingState : RadioState() {
    override fun apply(host: RadioStationFragment) {
        host.showPauseState()
        host.playControl.isEnabled = false
        host.likeButton.isEnabled = false
        host.nextButton.isEnabled = false
        host.showAudioInfoVisible(false)
        host.radioAudioCoverHalo.visibility = View.GONE
        host.loadRadioContainer.visibility = View.VISIBLE
        host.loadRadioContainer.setOnClickListener(null)
        // A transparent background replaces the retry icon that ErrorState sets, so only the
        // loading animation shows.
        host.radioLoadStatus.setBackgroundResource(R.color.transparent)
        host.radioLoadStatus.setPath("listen_radio_loading.pag")
        host.radioLoadStatus.setRepeatCount(-1)
        host.radioLoadStatus.play()
    }
}
