/*
 * Shows a PicContent image in a MagicImageView. bindData hands model.url to the view's
 * loadImageWithCallback, and the callback it passes runs bindPicture, which loads model.url with
 * Glide using the shared placeholder options. So the Glide request is made only if that callback
 * is invoked.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.PicContent
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

class AudioPicHandler : BasePageItemHandler<PicContent>() {

    override fun getViewType(): Int = R.layout.listen_item_audio_content_pic

    override fun getItemClass(): KClass<PicContent> = PicContent::class

    /**
     * Built once per handler on first use and shared by every item it binds; the same placeholder
     * drawable is shown while loading and after a failed load.
     */
    private val requestOptions: RequestOptions by lazy {
        RequestOptions()
            .placeholder(R.drawable.listen_ic_pic_placeholder)
            .error(R.drawable.listen_ic_pic_placeholder)
    }

    private fun bindPicture(
        holder: BindingAdapter.BindingViewHolder,
        model: PicContent,
        self: AudioPicHandler,
        view: MagicImageView,
        it: String
    ) {
        Glide.with(holder.context)
            .load(model.url)
            .apply(self.requestOptions)
            .into(view)
    }

    override fun BindingAdapter.BindingViewHolder.bindData(model: PicContent?) {
        model ?: return
        // Inside apply, this is the image view, so the handler is captured here to reach
        // requestOptions.
        val self = this@AudioPicHandler
        findView<MagicImageView>(R.id.iv_content_pic).apply {
            loadImageWithCallback(model.url) {
                bindPicture(this@bindData, model, self, this, it)
            }
        }
    }
}
