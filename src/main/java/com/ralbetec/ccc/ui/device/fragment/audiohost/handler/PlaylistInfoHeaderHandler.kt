/*
 * Fills the playlist header row from a PlayListInfo: a cover image with a placeholder, the
 * playlist name, the track count and an optional description.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import kotlin.reflect.KClass

class PlaylistInfoHeaderHandler : BasePageItemHandler<PlayListInfo>() {

    private val layoutId: Int = R.layout.selsaria_item_header_album_online

    override fun getItemClass(): KClass<PlayListInfo> = PlayListInfo::class

    override fun BindingAdapter.BindingViewHolder.bindData(info: PlayListInfo?) {
        // A null info returns before any view is touched.
        info ?: return
        // 绑定数据到UI元素
        findView<ImageView>(R.id.iv_album_detail_icon)
            .loadImageUrl(info.coverUrl, R.drawable.ccc_ui_ic_placeholder)
        // An audioCount of 12 shows as 共12首.
        findView<TextView>(R.id.tv_count).text = "共" + info.audioCount + "首"
        findView<TextView>(R.id.tv_album_label).text = info.playlistName
        val tvAlbumMsg = findView<TextView>(R.id.tv_album_msg)
        // A blank description, including one with only whitespace, hides the view with GONE so it
        // takes no space; the old text stays in the view.
        if (!info.playlistDes.isBlank()) {
            tvAlbumMsg.text = info.playlistDes
            tvAlbumMsg.visibility = View.VISIBLE
        } else {
            tvAlbumMsg.visibility = View.GONE
        }

    }

    override fun getViewType(): Int = layoutId

}
