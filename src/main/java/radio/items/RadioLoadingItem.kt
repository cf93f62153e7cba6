/*
 * A radio list item shown while loading: clicking opens the radio station for its album, and the
 * play icon shows an animated loading asset.
 */
package radio.items

import android.content.Context
import android.os.Bundle
import app.recommend.area.RadioArea
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView

class RadioLoadingItem(albumID: Long) : RadioItem(albumID) {

    init {
        state = 6
    }

    override fun onClick(ctx: Context, extra: Bundle) {
        AudioPlayHelper.AudioRouter.openRadioStationByAlbum(albumId)
    }

    override fun bindView(vh: BindingViewHolder, data: RadioArea) {
        vh.findView<FlexPagImageView>(R.id.recommend_radio_icon_play)?.also {
            // If this asset is already loaded, play() restarts it; otherwise setPath loads it. A
            // missing icon view skips binding.
            if (it.getLoadModel() == "listen_radio_loading.pag") {
                it.play()
            } else {
                it.setPath("listen_radio_loading.pag")
            }
        }
    }
}
