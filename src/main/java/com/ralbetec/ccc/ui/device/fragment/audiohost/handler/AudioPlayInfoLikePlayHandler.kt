/*
 * Binds favorited AlbumAudioData rows that carry a swipe menu, and runs the unfavorite flow for
 * them. Row content is filled the same way as in the download list, and the row whose position is
 * pending also has its menu closed. A tap on the delete button closes the menu when the device
 * reports a network connection; otherwise it shows a confirm dialog. Confirming stores the row's
 * position in currentPosition and calls unLike on the view model. The observer registered in
 * onReset then refreshes that row and, on success, removes it after 300 ms and clears
 * currentPosition.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.imageviewer.SimpleViewerListener
import app.toast.ClickThrottle
import app.toast.DateUtils2
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.ccc.ui.device.fragment.audiohost.model.AudioCustomViewModel
import com.ralbetec.ccc.ui.model.page.AlbumAudioData
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import kotlin.reflect.KClass

class AudioPlayInfoLikePlayHandler(private val deviceID: String) :
    BasePageItemHandler<AlbumAudioData>() {

    private val layoutId: Int = R.layout.selsaria_item_album_audio_online_delete_enable

    /**
     * Computed once on first use and then kept, even when viewModel is not an AudioCustomViewModel
     * and the result is null; in that case every call made through currentViewModel does nothing.
     */
    private val viewModelLazy =
        lazy { viewModel as? AudioCustomViewModel }

    /**
     * Absolute adapter position of the row waiting for an unlike result, or -1 when none is
     * pending.
     */
    private var currentPosition = -1

    private fun currentViewModel() = viewModelLazy.value

    override fun getItemClass(): KClass<AlbumAudioData> = AlbumAudioData::class

    /**
     * 绑定数据到ViewHolder
     */
    @SuppressLint("SetTextI18n")
    override fun BindingAdapter.BindingViewHolder.bindData(data: AlbumAudioData?) {
        val audioData = getModel<AlbumAudioData>()

        val index = this.modelPosition + 1
        findView<TextView>(R.id.tv_item_index).text = index.toString()
        findView<ImageView>(R.id.iv_audio_icon)
            .loadImageUrl(audioData.coverUrl, R.drawable.ccc_ui_ic_placeholder)
        findView<TextView>(R.id.tv_audio_label).text = audioData.audioName
        findView<TextView>(R.id.tv_audio_time)
            .text = DateUtils2.formatDate("mm:ss", audioData.duration * 1000L)

        // Matches only the row that the observer has just asked to redraw, so notifyItemChanged
        // closes that row's open swipe menu.
        if (currentPosition == this.absoluteAdapterPosition) {
            findView<SwipeMenuLayout>(R.id.swipe_menu_layout).closeMenu()
        }

        val tvAudioNoDownload = findView<TextView>(R.id.tv_audio_no_download)
        val ivAudioHasDownload = findView<View>(R.id.iv_audio_has_download)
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
            ifvAction.visibility = View.VISIBLE
            bpRequestDownload.visibility = View.INVISIBLE
        }
    }

    override fun onReset() {
        super.onReset()
        // Registers the unlike observer with the handler itself as owner; with no
        // AudioCustomViewModel, nothing is observed.
        currentViewModel()?.let { viewModel ->
            viewModel.unLikeLiveDate.observe(this) { result ->
                result?.let {
                    bindingAdapter?.let {
                        // The row is redrawn first whatever the outcome; on failure,
                        // currentPosition keeps its value.
                        it.notifyItemChanged(currentPosition)
                        if (result.isSuccess()) {
                            // currentPosition is read when the delayed block runs, not now, so it
                            // must still point at the row 300 ms later. If rv is null, neither the
                            // removal nor the reset happens.
                            it.rv?.postDelayed({
                                it.notifyItemRemoved(currentPosition)
                                currentPosition = -1
                            }, 300)
                        }
                    }
                }
            }
        }
    }

    /**
     * Plain accessors: the callback receives the row model on cl_item taps, and nothing happens
     * while it is null.
     */
    fun getOnItemClick() = onItemClick

    private var onItemClick: ((AlbumAudioData) -> Unit)? = null

    fun setOnItemClick(listener: ((AlbumAudioData) -> Unit)?) {
        onItemClick = listener
    }

    /**
     * 获取视图类型
     */
    @LayoutRes
    override fun getViewType(): Int = layoutId
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.cl_item, R.id.btn_delete) { viewId ->
            if (ClickThrottle.isCalledTooQuickly()) {
                return@onClick
            }
            // Throttled taps return before the model lookup, and a holder with no model also ends
            // the click here.
            val audioData = getModelOrNull<AlbumAudioData>() ?: return@onClick
            when (viewId) {
                R.id.cl_item -> {
                    onItemClick?.invoke(audioData)
                }

                R.id.btn_delete -> {
                    // With a connection the menu just closes and no dialog or unlike call follows;
                    // only the branch without a connection reaches the dialog.
                    if (context.isNetworkConnected()) {
                        findView<SwipeMenuLayout>(R.id.swipe_menu_layout).closeMenu()
                    } else {
                        showDeleteTriggerDialog(audioData)
                    }
                }
            }
        }
    }

    /**
     * 显示取消收藏确认对话框
     */
    private fun BindingAdapter.BindingViewHolder.showDeleteTriggerDialog(
        audioData: AlbumAudioData
    ) {
        DialogUtils.createDialogBuilder(context)
            .setTitle("确定要取消收藏吗")
            .setMessage("取消后将不可播放")
            .setCallback(object : SimpleViewerListener() {
                // Closes the swipe menu on every dismissal, whichever button caused it.
                override fun onDismiss() {
                    findView<SwipeMenuLayout>(R.id.swipe_menu_layout).closeMenu()
                }
            })
            .setSecondButton("暂不取消") { it.dismiss() }
            .setFirstButton("取消") { dialog ->
                dialog.dismissWith {
                    // The position is taken when the dismissWith block runs. It has to be set
                    // before unLike so that the observer in onReset knows which row to refresh and
                    // remove.
                    currentPosition = absoluteAdapterPosition
                    currentViewModel()?.unLike(audioData)
                }
            }
            .display()
    }

}
