/*
 * Ready view state. It enables the controls, shows the halo and audio info, hides the load
 * container and clears its click handler, then refreshes the album info.
 */
package radiostation

import android.view.View
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationActivity
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationFragment

object ReadyState : RadioState() {
    override fun apply(host: RadioStationFragment) {
        host.playControl.isEnabled = true
        host.likeButton.isEnabled = true
        host.nextButton.isEnabled = true
        host.radioAudioCoverHalo.visibility = View.VISIBLE
        host.loadRadioContainer.visibility = View.GONE
        host.loadRadioContainer.setOnClickListener(null)
        host.showAudioInfoVisible(true)
        host.refreshAlbumInfo()
        // Playback starts only when the activity's auto-play setting allows it and selectedIndex
        // is above 1. For example, index 2 starts playback and index 1 does not.
        if (RadioStationActivity.isAutoPlayEnabled() && host.selectedIndex > 1) {
            host.onPlayOrPauseClick()
        }
    }
}
