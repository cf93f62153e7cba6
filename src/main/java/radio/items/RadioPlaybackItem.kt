/*
 * A radio list item that resumes playback through the shared MediaManager on click and shows a
 * static play icon.
 */
package radio.items

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import app.recommend.area.RadioArea
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.audio.player.ExoPlayback
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView

class RadioPlaybackItem(albumID: Long) : RadioItem(albumID) {

    init {
        state = 2
    }

    override fun onClick(ctx: Context, extra: Bundle) {
        // Playback resumes only when its state is paused or stopped; in any other state the click
        // does nothing, and shouldAutoPlay is left untouched.
        MediaManager.getInstance().getPlaybackStateValue().takeIf {
            it == PlaybackStateCompat.STATE_PAUSED || it == PlaybackStateCompat.STATE_STOPPED
        }?.also {
            ExoPlayback.shouldAutoPlay = true
            MediaManager.getInstance().resume()
        }
    }

    override fun bindView(vh: BindingViewHolder, data: RadioArea) {
        // When the icon view is not found, binding leaves the holder unchanged.
        vh.findView<FlexPagImageView>(R.id.recommend_radio_icon_play)?.also {
            it.loadImageResource(R.drawable.recommend_radio_icon_play)
        }
    }
}
