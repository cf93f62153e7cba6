/*
 * Pushes radio entry data into the radio station screen's views: cover image, tab and page
 * backgrounds, album statistics, and the current audio's title and artwork. The background and
 * cover extensions return early when fieldData is null, except that an unselected tab still gets
 * its default color.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import app.toast.ResourceUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.RadioAlbumPageAreaData
import com.ralbetec.jalnoren.base.utils.AudioCountFormatter
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.FlexImageView
import theme.setBackgroundColor
import uiutil.isValidColor

fun RadioCollect.applyCoverImage(view: FlexImageView?) {
    val fieldData = this.fieldData ?: return
    if (view==null){
        return
    }
    view.setUrl(fieldData.pageBGPicUrl)
}

/**
 * An unselected tab always gets the fixed color resource, even without fieldData. A selected tab
 * keeps its old background when the configured color fails isValidColor.
 */
fun RadioCollect.applyTabBackground(mTabBgView: View, selected: Boolean) {
    if (!selected) {
        mTabBgView.setBackgroundResource(R.color.story_color_white_12)
        return
    }
    val fieldData = this.fieldData ?: return
    val showTabBgColor = fieldData.enteranceIconBGColor
    if (!showTabBgColor.isValidColor()) {
        return
    }
    mTabBgView.setBackgroundColor(showTabBgColor)
}

fun RadioCollect.applyPageBackground(mPageBackground: View) {
    val fieldData = this.fieldData ?: return
    val startColor = fieldData.pageStartBGColor
    val endColor = fieldData.pageEndBGColor
    // Both colors must pass the check; a single valid color leaves the background unchanged.
    val colored = startColor.isValidColor() && endColor.isValidColor()
    if (colored) {
        // Color.parseColor throws on strings it cannot parse, and such a failure is caught here,
        // leaving the background as it was.
        try {
            val colors =
                intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
            val gradientDrawable =
                GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            // 加动画
            val currentDrawable =
                mPageBackground.background
                    ?: ResourceUtils.getDrawableCompat(R.color.common_white)
            // The white fallback gives the transition a first layer when the view has no
            // background. startTransition(300) then fades to the gradient over 300 ms.
            val td = TransitionDrawable(arrayOf(currentDrawable, gradientDrawable))
            mPageBackground.background = td
            td.startTransition(300)
        } catch (e: Exception) {
        }
    }
}

fun bindAlbumInfo(album: Album?, host: RadioStationFragment) {
    val albumProfile = album ?: return
    val audioFragmentCount = AudioCountFormatter.formatCount(albumProfile.playCount)
    host.mAlbumPlayCount.text = audioFragmentCount + "位家长的选择"
    host.mAlbumDescription.text = albumProfile.albumDes
}

fun bindAudioInfo(
    radio: RadioAlbumPageAreaData,
    audio: AudioInfo,
    host: RadioStationFragment
) {
    host.playSongTitle.text = audio.audioName
    // The cover is circle-cropped, fades in, and shows the placeholder while loading and on error.
    // The halo below loads the radio's player background with no placeholder.
    Glide.with(host.radioAudioCover).load(audio.img)
        .error(R.drawable.listen_placeholder_radio_audio_cover)
        .placeholder(R.drawable.listen_placeholder_radio_audio_cover)
        .transition(DrawableTransitionOptions.withCrossFade()).circleCrop()
        .into(host.radioAudioCover)
    Glide.with(host.radioAudioCoverHalo).load(radio.playerBGPicUrl).into(host.radioAudioCoverHalo)
}
