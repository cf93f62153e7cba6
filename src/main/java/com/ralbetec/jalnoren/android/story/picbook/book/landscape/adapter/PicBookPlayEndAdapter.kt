/*
 * Binds each hybrid list item into a row that shows the audio cover, name and a read marker, and
 * on a flagged item it also plays a Lottie guide. The bind consumes the isNextAnimTarget flag, so
 * the guide starts only on the first bind after the flag is set. Starting the guide also schedules
 * an Rx timer that hides it after 3500 ms. That timer's Disposable lives in one shared field,
 * which a tap on the guide or cancelDelay disposes and clears so the hide callback no longer runs.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.core.App
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.story.picbook.R

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import java.util.concurrent.TimeUnit

class PicBookPlayEndAdapter(
    layoutResId: Int,
    hybridBeanList: List<AlbumAudioPicBookHybridBean>
) :
    BaseQuickAdapter<AlbumAudioPicBookHybridBean, BaseViewHolder>(layoutResId, hybridBeanList) {
    private val tag = "PicBookPlayEndAdapter"

    //音频封面
    private val requestOptions: RequestOptions

    /**
     * Holds the pending hide from the most recent guide start, and is null when nothing is
     * pending.
     */
    private var delayDisposable: Disposable? = null

    init {
        val app = App.getContext()
        val swdp8Px = app.resources.getDimensionPixelSize(R.dimen.swdp_8px)
        // Placeholder and error both use the default album drawable, and the transforms apply in
        // order, so CenterCrop runs first and the cropped image then gets 8px-dimension rounded
        // corners.
        requestOptions = RequestOptions()
            .placeholder(R.drawable.common_audio_album_default)
            .transforms(CenterCrop(), RoundedCorners(swdp8Px))
            .error(R.drawable.common_audio_album_default)
    }

    override fun convert(helper: BaseViewHolder, hybridBean: AlbumAudioPicBookHybridBean) {
        bindAudioItem(helper, hybridBean)
    }

    /**
     * 绑定音频view
     */
    protected fun bindAudioItem(helper: BaseViewHolder, hybridBean: AlbumAudioPicBookHybridBean) {
        // When audio info is null, the cover, name and read marker are not rebound in this call.
        if (null != hybridBean.picBookAudioInfo) {
            loadImage(helper.getView<ImageView>(R.id.story_audio_item_iv_img), hybridBean.picBookAudioInfo.img)
            val nameView = helper.getView<TextView>(R.id.story_audio_item_tv_name)
            nameView.text = hybridBean.picBookAudioInfo.name
            helper.setVisible(
                R.id.story_picbook_item_read_symbol,
                hybridBean.picBookAudioInfo.readStatus == PicBookAudioInfo.STATUS_READ
            )
        }
        // Clearing the flag before starting means a later rebind of the same item, from scrolling
        // or a notify, takes the else branch and hides the guide.
        if (hybridBean.isNextAnimTarget) {
            //重置为false
            hybridBean.isNextAnimTarget = false
            helper.setVisible(R.id.picbook_lav_guide_play_end, true)
            val lottieAnimationView: LottieAnimationView =
                helper.getView<LottieAnimationView>(R.id.picbook_lav_guide_play_end)
            startGuideAnimation(lottieAnimationView)

            // A tap stops and hides the guide at once and disposes the pending timer, so the
            // delayed hide does not fire afterwards.
            helper.getView<LottieAnimationView>(R.id.picbook_lav_guide_play_end)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val lottieAnimationView = view as LottieAnimationView
                        lottieAnimationView.cancelAnimation()
                        lottieAnimationView.setVisibility(View.GONE)
                        delayDisposable?.dispose()
                        delayDisposable = null
                    }
                })
        } else {
            // A recycled holder may still show the guide from another item, so rows that are not
            // the target hide it explicitly.
            helper.setVisible(R.id.picbook_lav_guide_play_end, false)
        }
    }

    /**
     * 加载图片
     */
    private fun loadImage(imageView: ImageView?, url: String?) {
        // With a null view or URL nothing is loaded, not even the placeholder.
        if (null == imageView || null == url) {
            return
        }
        try {
            val lowerCase = url.lowercase()
            // The check is case-insensitive and matches ".gif" anywhere in the URL, so "X.GIF?v=2"
            // loads as an animated GIF and everything else loads through the default request.
            if (lowerCase.contains(".gif")) {
                Glide.with(mContext)
                    .asGif()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView)
            } else {
                Glide.with(mContext)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始引导动画
     */
    private fun startGuideAnimation(lottieAnimationView: LottieAnimationView) {
        lottieAnimationView.setImageAssetsFolder("pic_lottie_guide_next_picbook")
        lottieAnimationView.setAnimation("picbook_guide_next.json")
        lottieAnimationView.loop(true)
        // This call comes after loop(true), so the repeat count it sets is the one in effect when
        // playback starts.
        lottieAnimationView.setRepeatCount(1)
        lottieAnimationView.playAnimation()
        // The emitted value is ignored, and observeOn puts the consumer's view changes on the
        // Android main thread after the delay runs on a new thread.
        val hideGuideConsumer = GuideHideConsumer(lottieAnimationView)

        // hide the guide again after a short delay
        delayDisposable = Observable.just(1)
            .delay(3500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(hideGuideConsumer)
    }

    /**
     * 取消延时
     */
    fun cancelDelay() {
        // This only drops the pending hide, so a guide that is still showing keeps its animation
        // and stays visible.
        delayDisposable?.dispose()
        delayDisposable = null
    }

    /**
     * Keeps a reference to the view until the timer fires or its subscription is disposed.
     */
    private class GuideHideConsumer(private val view: LottieAnimationView) : Consumer<Int> {
        override fun accept(integer: Int) {
            view.cancelAnimation()
            view.setVisibility(View.GONE)
        }
    }
}
