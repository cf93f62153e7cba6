/*
 * Binds the header row of the audio album list and handles taps on its play area. bindData sizes a
 * fake status bar to the real status bar height, then picks the header background and label from
 * albumType: a network image when useNetPicture is set, otherwise a local drawable chosen per
 * type. onAttachedAdapter registers a throttled click that either opens the player on the album's
 * currently playing track or asks the view model to play the album. The view model is the base
 * class's viewModel, cast lazily, so the click does nothing when that cast fails.
 */
package com.ralbetec.jalnoren.android.story.album.v2.handler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.fragment.app.FragmentActivity
import app.toast.ClickThrottle
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumHeader
import com.ralbetec.jalnoren.android.story.album.v2.mviewodel.AudioAlbumViewModel
import com.ralbetec.jalnoren.android.story.album.v2.playAudio as openAudioPlayer
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import kotlin.reflect.KClass

/**
 * 音频专辑 - v2版 - 专辑头部
 */
class AlbumHeaderHandler(
    activity: FragmentActivity,
    private val albumType: AudioAlbumActivity.AlbumType,
    private val albumPicUrl: String,
    private val albumName: String
) : BasePageItemHandler<AudioAlbumHeader>() {

    // ViewModel
    private val albumViewModel: AudioAlbumViewModel? by lazy { viewModel as? AudioAlbumViewModel }

    // 状态栏高度
    private val statusBarHeight by lazy {
        // Read once from the activity on first bind and reused for every later bind.
        ImmersionBar.getStatusBarHeight(activity)
    }

    /**
     * The layout resource id doubles as the adapter view type.
     */
    override fun getViewType(): Int {
        return R.layout.listen_v2_item_audio_album_header
    }

    override fun getItemClass(): KClass<AudioAlbumHeader> {
        return AudioAlbumHeader::class
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.v_audio_album_placeholder) {
            // Rapid repeat taps are dropped before any other check.
            if (ClickThrottle.isCalledTooQuickly()) {
                return@onClick
            }
            if (context.isNetworkConnected()) {
                return@onClick
            }
            albumViewModel?.apply {
                // 正在播放当前专辑中的音频时直接打开该音频，否则从头播放
                val currPlayAudio = convertAudioInfoList.find { isPlayCurrentAudio(it.audioID.toLong()) }
                if (currPlayAudio != null) {
                    openAudioPlayer(
                        context,
                        currPlayAudio,
                        "功能专辑详情页-音频列表"
                    )
                } else {
                    // The queue type joins a fixed prefix with albumType.type, and play records
                    // are queried only for SCENE_RECOMMEND albums.
                    play(
                        belongPage = "功能专辑详情页-音频列表",
                        queueType = "音频列表${albumType.type}",
                        playRecordQuery = albumType == AudioAlbumActivity.AlbumType.SCENE_RECOMMEND
                    )
                }
            }
        }
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        itemModel: AudioAlbumHeader?
    ) {
        // 设置状态栏高度
        findView<View>(R.id.fake_status_bar_placeholder).apply {
            // Constraints are applied only when the height differs, so rebinding an already sized
            // header does not request another layout.
            if (this.height != statusBarHeight) {
                val cp = ConstraintProperties(this)
                cp.constrainHeight(statusBarHeight).apply()
            }
        }

        // 头部
        val bgAudioAlbumHeader =
            findView<ImageView>(R.id.bg_audio_album_header)
        val tvAreaName = findView<TextView>(R.id.tv_area_name)
        val ivImgAreaText = findView<ImageView>(R.id.iv_img_area_text)
        // Both labels are hidden first because the holder may be recycled; each branch shows only
        // the label it needs.
        tvAreaName.visibility = View.GONE
        ivImgAreaText.visibility = View.GONE
        if (albumType.useNetPicture) {
            // 使用专辑中的图片
            val holderDrawableId = R.color.story_color_E6EBF0 // 默认颜色
            // Placeholder and error use the same colour, so a failed load looks the same as one
            // still loading.
            Glide.with(context)
                .load(albumPicUrl)
                .placeholder(holderDrawableId) // 默认颜色
                .error(holderDrawableId) // 默认颜色
                .into(bgAudioAlbumHeader)
            ivImgAreaText.visibility = View.GONE
        } else {
            // 使用本地图片
            when (albumType) {
                // Daily recommendation shows an image label over its own background.
                AudioAlbumActivity.AlbumType.DAY_RECOMMEND -> {
                    // 每日推荐
                    bgAudioAlbumHeader.setImageResource(R.drawable.listen_v2_bg_day_recommend)
                    ivImgAreaText.apply {
                        setImageResource(R.drawable.listen_v2_img_text_day_recommend)
                        visibility = View.VISIBLE
                    }
                }
                // The new-arrival ranking shows albumName as text instead of an image label.
                AudioAlbumActivity.AlbumType.NEW_ARRIVAL_RANKING -> {
                    // 新书到货-上新榜
                    bgAudioAlbumHeader.setImageResource(R.drawable.listen_v2_bg_ranking)
                    tvAreaName.visibility = View.VISIBLE
                    tvAreaName.text = albumName
                }
                else -> {
                    // Any other local type gets only the plain colour, with both labels left
                    // hidden.
                    bgAudioAlbumHeader.setImageResource(R.color.story_color_E6EBF0)
                }
            }
        }
    }

}
