/*
 * Maps an AudioInfo to play permission, VIP status and a corner-tag drawable, and an AlbumInfo to
 * a corner tag on an ImageView. Every audio decision goes through dispatchPriceCallback, which
 * sorts the item into one of four cases (free, VIP, audition, listen-before) and invokes the
 * matching callback. canPlayAudio, isVipAudio and resolveAudioIcon each capture that result in a
 * local variable that the callback sets. Album tags are decided separately, from iconType, the
 * albumMark text and the payment and price types.
 */
package com.ralbetec.jalnoren.android.story.price

import android.view.View
import android.widget.ImageView
import app.audio3.AudioPublishUtils
import com.ralbetec.jalnoren.base.utils.UrlUtils
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.listen.R
import logging.Logger2

object AudioPriceTags {

    /**
     * 资源是否可以正常播放
     * @param audio 传入的音频item
     * @return 是否可以播放
     */
    fun canPlayAudio(audio: AudioInfo): Boolean {
        var canPlay = false
        // Free and audition items are playable; VIP and listen-before items are not.
        dispatchPriceCallback(audio, {
            canPlay = true
        }, {
            canPlay = false
        }, {
            canPlay = true
        }, {
            canPlay = false
        })
        return canPlay
    }

    fun isVipAudio(audio: AudioInfo): Boolean {
        var isVip = false
        // Only the free case leaves isVip false; audition and listen-before items count as VIP
        // here.
        dispatchPriceCallback(audio, {
            isVip = false
        }, {
            isVip = true
        }, {
            isVip = true
        }, {
            isVip = true
        })
        return isVip
    }

    /**
     * 设置专辑角标
     * @param tagView ImageView
     * @param album
     */
    @JvmStatic
    fun applyAlbumTag(tagView: ImageView?, album: AlbumInfo) {
        if (tagView == null) return
        // The view is hidden first, so any path that does not show an icon leaves it gone.
        tagView.visibility = View.GONE

        // A positive iconType is used directly as a drawable resource id and takes priority over
        // the mark text and the prices.
        if (album.iconType > 0) {
            tagView.visibility = View.VISIBLE
            tagView.setImageResource(album.iconType)
            return
        } else if (UrlUtils.containsTag(album.albumMark, "提前听")) {
            tagView.setImageResource(R.drawable.recommend_pre_listen_icon)
            tagView.visibility = View.VISIBLE
            return
        } else {
            val paymentType = album.paymentType
            val priceType = album.priceType
            // Example: paymentType 1 and priceType 2 show the VIP icon, while priceType 1 or
            // paymentType 0 falls through and the view stays hidden.
            if (paymentType != 0 && priceType > 1) {
                tagView.visibility = View.VISIBLE
                tagView.setImageResource(R.drawable.common_icon_tag_vip)
                return
            }
        }
        tagView.visibility = View.GONE
    }

    /**
     * 设置单音频角标
     * @param tagView ImageView？
     * @param audio AudioInfo
     */
    @JvmStatic
    fun applyAudioTag(tagView: ImageView?, audio: AudioInfo) {
        if (tagView == null) return
        val res = resolveAudioIcon(audio)
        // Zero from resolveAudioIcon means no tag, so the view is hidden instead of being given an
        // empty resource.
        if (res == 0) {
            tagView.visibility = View.GONE
        } else {
            tagView.visibility = View.VISIBLE
            tagView.setImageResource(res)
        }
    }

    @JvmStatic
    fun resolveAudioIcon(audio: AudioInfo): Int {
        var audioTagRes = 0
        // Each branch logs under the devtag tag before choosing a drawable; the free case returns
        // 0.
        dispatchPriceCallback(audio, {
            Logger2.tag("devtag").log("音频: ${audio.audioName}, tag: 啥都不是...")
            audioTagRes = 0
        }, {
            Logger2.tag("devtag").log("音频: ${audio.audioName}, tag: 付费VIP...")
            audioTagRes = R.drawable.common_icon_tag_vip
        }, {
            Logger2.tag("devtag").log("音频: ${audio.audioName}, tag: 试听...")
            audioTagRes = R.drawable.common_icon_tag_audition
        }, {
            Logger2.tag("devtag").log("音频: ${audio.audioName}, tag: 抢先听...")
            audioTagRes = R.drawable.common_icon_tag_listen_before
        })
        return audioTagRes
    }

    /**
     * Exactly one of the four callbacks is chosen per call and run at once; a null callback simply
     * skips that case.
     */
    @JvmStatic
    fun dispatchPriceCallback(
        audio: AudioInfo,
        callback: (() -> Unit)?,
        callbackVIP: (() -> Unit)?,
        callbackTryListen: (() -> Unit)?,
        callbackBeforeListen: (() -> Unit)?
    ) {
        val payment = audio.paymentType
        val price = audio.priceType
        val audition = audio.auditionType

        // Order matters: an item that AudioPublishUtils.isPaidInfo accepts is treated as
        // listen-before even if its payment and price types would make it VIP or audition.
        when {
            AudioPublishUtils.isPaidInfo(audio) -> {
                //抢先听
                callbackBeforeListen?.invoke()
            }

            payment != 0 && price > 1 -> {
                when {
                    // Example: paymentType 1, priceType 2 and auditionType 1 reach the audition
                    // callback; auditionType 2 or more reaches VIP.
                    audition < 2 -> {
                        //试听
                        callbackTryListen?.invoke()
                    }

                    else -> {
                        //付费VIP
                        callbackVIP?.invoke()
                    }
                }
            }

            else -> {
                //免费
                callback?.invoke()
            }
        }
    }
}
