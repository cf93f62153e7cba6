/*
 * Binds an AudioDesItem to the description layout by putting its text into tv_audio_des, and
 * registers a click handler on that view when attached to an adapter.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.AudioDesItem
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

class AudioDesHandler : BasePageItemHandler<AudioDesItem>() {

    override fun getViewType(): Int = R.layout.listen_item_audio_content_des

    override fun getItemClass(): KClass<AudioDesItem> = AudioDesItem::class

    override fun BindingAdapter.BindingViewHolder.bindData(model: AudioDesItem?) {
        // A null model returns early, leaving the earlier text in place.
        model ?: return
        findView<TextView>(R.id.tv_audio_des).apply {
            text = model.text
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.tv_audio_des) {
            val audioDesItem = getModel<Any?>() as AudioDesItem
            modelPosition
        }
    }
}
