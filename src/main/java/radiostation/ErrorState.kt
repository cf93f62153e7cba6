/*
 * Error view state. It disables the play, like and next controls and hides the audio info and
 * cover halo. It then shows the load container as a retry target whose clicks go to the fragment,
 * sets a retry icon, and shows a network-unavailable toast.
 */
package radiostation

import android.view.View
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationFragment
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.story.listen.R

object ErrorState : RadioState() {
    override fun apply(host: RadioStationFragment) {
        host.playControl.isEnabled = false
        host.likeButton.isEnabled = false
        host.nextButton.isEnabled = false
        host.showAudioInfoVisible(false)
        host.radioAudioCoverHalo.visibility = View.GONE
        host.loadRadioContainer.visibility = View.VISIBLE
        host.loadRadioContainer.setOnClickListener(host)
        host.radioLoadStatus.setPath("")
        host.radioLoadStatus.setBackgroundResource(R.drawable.listen_ic_retry)
        host.requireActivity().toastNetworkUnavailableHint()
    }
}
