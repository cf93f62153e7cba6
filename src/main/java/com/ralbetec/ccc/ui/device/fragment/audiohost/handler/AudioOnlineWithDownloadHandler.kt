/*
 * Binds one AlbumAudioData row and forwards taps on the row to a callback set by the caller. Each
 * bind fills in the index, cover, name and duration. It then sets the download label and icon from
 * the download code. Last, it chooses between the action icon and the progress view by comparing
 * the row's audioID with currentKey and the refreshing flag in the shared AudioHostState. Taps
 * pass through ClickThrottle before onItemClick receives the model.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.toast.ClickThrottle
import app.toast.DateUtils2
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.model.page.AlbumAudioData
import kotlin.reflect.KClass

class AudioOnlineWithDownloadHandler : BasePageItemHandler<AlbumAudioData>() {

    override fun getItemClass(): KClass<AlbumAudioData> = AlbumAudioData::class

    /**
     * 绑定数据到ViewHolder
     */
    @SuppressLint("SetTextI18n")
    override fun BindingAdapter.BindingViewHolder.bindData(data: AlbumAudioData?) {
        // Reads the holder's model with getModel; the data parameter is not used.
        val audioData = getModel<AlbumAudioData>()

        // modelPosition is zero-based, so the first item shows 1.
        val index = this.modelPosition + 1
        findView<TextView>(R.id.tv_item_index).text = index.toString()
        findView<ImageView>(R.id.iv_audio_icon)
            .loadImageUrl(audioData.coverUrl, R.drawable.ccc_ui_ic_placeholder)
        findView<TextView>(R.id.tv_audio_label).text = audioData.audioName
        // The duration is multiplied by 1000, so it is read as seconds and passed on as
        // milliseconds: 125 becomes 125000.
        findView<TextView>(R.id.tv_audio_time)
            .text = DateUtils2.formatDate("mm:ss", audioData.duration * 1000L)

        val tvAudioNoDownload = findView<TextView>(R.id.tv_audio_no_download)
        val ivAudioHasDownload = findView<View>(R.id.iv_audio_has_download)
        // Code 1 hides the icon and shows 未下载, while codes 2 and 4 show the icon with 已下载. Any
        // other code sets neither view, so both keep whatever an earlier bind left.
        when (audioData.download) {
            1 -> {
                ivAudioHasDownload.visibility = View.GONE
                tvAudioNoDownload.text = "未下载"
            }

            2 -> {
                ivAudioHasDownload.visibility = View.VISIBLE
                tvAudioNoDownload.text = "已下载"
            }

            4 -> {
                ivAudioHasDownload.visibility = View.VISIBLE
                tvAudioNoDownload.text = "已下载"
            }
        }
        val ifvAction = findView<ImageView>(R.id.ifv_action)
        val bpRequestDownload = findView<View>(R.id.bp_request_download)
        val state = AudioHostState
        // audioID is compared as a string, so currentKey must hold its toString form.
        val isCurrentData: Boolean = state.currentKey == audioData.audioID.toString()
        if (isCurrentData) {
            if (state.refreshing) {
                ifvAction.visibility = View.INVISIBLE
                bpRequestDownload.visibility = View.VISIBLE
            } else {
                ifvAction.visibility = View.VISIBLE
                bpRequestDownload.visibility = View.INVISIBLE
            }
        } else {
            // Rows that are not current are reset on every bind, because a recycled holder may
            // still be showing the progress view.
            ifvAction.visibility = View.VISIBLE
            bpRequestDownload.visibility = View.INVISIBLE
        }

    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.selsaria_item_album_audio_online_root_view) {
            if (ClickThrottle.isCalledTooQuickly()) {
                return@onClick
            }
            onItemClick?.invoke(getModel<AlbumAudioData>())
        }
    }

    /**
     * 获取视图类型
     */
    @LayoutRes
    override fun getViewType(): Int = R.layout.selsaria_item_album_audio_online_with_download

    /**
     * Null by default, in which case a tap does nothing beyond the throttle check.
     */
    var onItemClick: ((AlbumAudioData) -> Unit)? = null
}
