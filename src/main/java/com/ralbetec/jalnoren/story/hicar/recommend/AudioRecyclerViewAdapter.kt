/*
 * Binds each AudioInfo row into the hicar_audio_common_item_for_new layout with its name,
 * play-state icon and text color, and a rounded cover image. convert unwraps the adapter's
 * nullable arguments and passes them to bindAudioItem, which hands the cover URL to loadImage.
 * Every load reuses one RequestOptions built with the adapter.
 */
package com.ralbetec.jalnoren.story.hicar.recommend

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.core.App
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.hicar.R
import com.ralbetec.jalnoren.story.hicar.util.PlayStateHelper

class AudioRecyclerViewAdapter(data: List<AudioInfo>) : BaseQuickAdapter<AudioInfo, BaseViewHolder>(R.layout.hicar_audio_common_item_for_new, data) {

    /**
     * Built once at construction from the application context. The corner radius is swdp_8px in
     * pixels, and RoundedCorners runs after CenterCrop.
     */
    private val requestOptions: RequestOptions = run {
        val context: Context = App.getContext()
        val radius: Int = context.resources.getDimensionPixelSize(R.dimen.swdp_8px)
        RequestOptions()
            .placeholder(R.drawable.common_audio_album_default)
            .transforms(CenterCrop(), RoundedCorners(radius))
            .error(R.drawable.common_audio_album_default)
    }

    override fun convert(helper: BaseViewHolder?, item: AudioInfo?) {
        // A null holder or item throws a NullPointerException here rather than skipping the row.
        bindAudioItem(helper!!, item!!)
    }

    /**
     * 音频类型
     */
    protected fun bindAudioItem(helper: BaseViewHolder, item: AudioInfo) {
        //item_name
        val tv: TextView = helper.getView(R.id.hicar_audio_item_tv_name)
        //播放状态
        PlayStateHelper.setPlayingIcon(helper.getView(R.id.hicar_audio_item_iv_playingGif), item.getPlayState(), true)
        // The icon and the text color both read the same play state, so they stay in step for each
        // row.
        PlayStateHelper.setTextColor(tv, R.color.story_font_white, item.getPlayState())
        tv.setText(item.name)
        val view: View = helper.getView(R.id.hicar_audio_item_iv_img)
        // A null img throws here. An empty img passes and loadImage shows the default cover.
        loadImage(view as ImageView, item.img!!)
    }


    private fun loadImage(view: ImageView, img: String) {
        if (TextUtils.isEmpty(img)) {
            // Clearing cancels any earlier request still bound to this recycled view, so it cannot
            // later replace the default cover.
            Glide.with(mContext).clear(view)
            view.setImageResource(R.drawable.common_audio_album_default)
            return
        }
        try {
            val imgTemp = img.lowercase()
            // The match ignores case and can be anywhere in the string. For example,
            // "Cover.GIF?x=1" lowers to "cover.gif?x=1" and loads as an animated GIF.
            if (imgTemp.contains(".gif"))
                Glide.with(mContext)
                    .asGif()
                    .load(img)
                    .apply(requestOptions)
                    .into(view)
            else
                Glide.with(mContext)
                    .load(img)
                    .apply(requestOptions)
                    .into(view)
        } catch (e: Exception) {
            // Exceptions while starting the request are only printed, and the view keeps its
            // previous image.
            e.printStackTrace()
        }
    }
}
