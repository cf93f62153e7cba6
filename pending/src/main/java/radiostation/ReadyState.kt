package radiostation

import android.view.View
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationActivity
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationFragment

object ReadyState : RadioState() {
    override fun apply(host: RadioStationFragment) {
        host.playControl.isEnabled = true
        host.likeButton.isEnabled = true
        host.nextButton.isEnabled = true
        host.mRadioAudioCoverHalo.visibility = View.VISIBLE
        host.mLoadRadioContainer.visibility = View.GONE
        // Clear the retry listener so taps on the hidden container do nothing.
        host.mLoadRadioContainer.setOnClickListener(null)
        host.setAlbumInfoVisible(true)
        // Data is refreshed before autoplay, so playback starts on the current selection.
        host.refreshData()
        // Autoplay only happens when selectedIndex is above 1.
        if (RadioStationActivity.isAutoPlayEnabled() && host.selectedIndex > 1) {
            host.onPlayOrPauseClick()
        }
    }
}
