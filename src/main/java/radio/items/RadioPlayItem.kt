/*
 * A radio list item that starts playback of its album on click and shows a static play icon.
 */
package radio.items

import android.content.Context
import android.os.Bundle
import app.recommend.area.RadioArea
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView

class RadioPlayItem(albumID: Long) : RadioItem(albumID) {

    init {
        state = 0
    }

    override fun onClick(ctx: Context, extra: Bundle) {
        // The belong_page and queue_type extras are passed along, and a key missing from the
        // bundle is passed as an empty string.
        PlayerHelper.defaultInstance.playAlbum(
            ctx, albumId,
            extra.getString("belong_page", ""),
            extra.getString("queue_type", "")
        )
    }

    override fun bindView(vh: BindingViewHolder, data: RadioArea) {
        vh.findView<FlexPagImageView>(R.id.recommend_radio_icon_play)?.also {
            // Loads a static drawable into the same icon view that the animated items fill with
            // PAG assets.
            it.loadImageResource(R.drawable.recommend_radio_icon_play)
        }
    }
}
