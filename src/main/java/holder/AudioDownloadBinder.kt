/*
 * Binds the adapter's type-40 audio rows and keeps their download text current. Construction
 * registers the binder on the default EventBus. onDownloadChanged then gets DownloadRequest events
 * on the main thread, copies their state and progress into each matching audio's download info,
 * and asks the adapter to redraw that row so bind rebuilds its text. Call release when the list
 * goes away, because until then the bus holds the binder and, through it, the adapter.
 */
package holder

import android.text.format.DateUtils
import binder.LayoutBinder
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.android.download.DownloadState
import com.ralbetec.jalnoren.android.story.StoryEditableAdapter
import com.ralbetec.jalnoren.base.utils.FileSizeFormatter
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.listen.R
import download.DownloadRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Downloaded audio rows (type 40): cover, name, album name, duration and the download's state
 * (its size once finished). While bound to a list it follows the download events and redraws the
 * row whose download changed; [release] stops that.
 */
class AudioDownloadBinder(private val context: StoryEditableAdapter) : LayoutBinder {

    init {
        EventBus.getDefault().register(this)
    }

    override fun getTypeAndLayout() = 40 to R.layout.story_editable_item_audio

    override fun isSelectable() = true

    override fun bind(helper: BaseViewHolder, item: AlbumAudioHybridBean) {
        val audioInfo = item.audioInfo ?: return
        context.loadCover(helper.getView(R.id.story_audio_item_iv_img), audioInfo.img)
        helper.setText(R.id.story_audio_item_tv_name, audioInfo.name)
        helper.setText(R.id.story_audio_item_tv_subname, audioInfo.albumName ?: "")
        // The audio's time is taken as seconds, so 125 shows as 02:05.
        helper.setText(R.id.story_audio_item_tv_duration, DateUtils.formatElapsedTime(audioInfo.time.toLong()))
        val info = audioInfo.downloadInfo
        val state = when (info?.state) {
            // A finished download shows its file size; an audio with no download info shows a size
            // of 0.
            null, DownloadState.FINISHED -> FileSizeFormatter.formatSize(helper.itemView.context, info?.fileLength ?: 0L)
            DownloadState.STARTED -> "下载中 " + progressOf(info.progress, info.fileLength) + "%"
            DownloadState.WAITING -> "等待下载"
            DownloadState.STOPPED -> "已暂停"
            else -> "下载失败"
        }
        helper.setText(R.id.story_audio_item_tv_file_size, state)
    }

    /**
     * Multiplying before dividing keeps whole percents, so 512 of 2048 gives 25; a length of 0 or
     * less gives 0 instead of dividing by zero.
     */
    private fun progressOf(progress: Long, length: Long): Long =
        if (length <= 0) 0 else progress * 100 / length

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadChanged(event: DownloadRequest) {
        val audioId = event.info?.audioId ?: return
        context.data.forEachIndexed { index, item ->
            val audioInfo = item.audioInfo
            if (item.itemType == 40 && audioInfo != null && audioInfo.id.toString() == audioId) {
                audioInfo.downloadInfo?.let { it.state = event.info.state; it.progress = event.info.progress }
                // Adapter positions count the header views first, so with one header the data
                // index 3 redraws position 4.
                context.notifyItemChanged(index + context.headerLayoutCount)
            }
        }
    }

    fun release() {
        EventBus.getDefault().unregister(this)
    }
}
