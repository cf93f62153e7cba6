/*
 * Binds a TranslationContent to the translation layout by putting its text into
 * tv_audio_translation. A null model returns early, so a recycled view keeps its earlier text, and
 * getItemClass names the model class this layout serves.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.TranslationContent
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

class AudioTranslationHandler : BasePageItemHandler<TranslationContent>() {

    override fun getViewType(): Int = R.layout.listen_item_audio_content_translation

    override fun getItemClass(): KClass<TranslationContent> = TranslationContent::class

    override fun BindingAdapter.BindingViewHolder.bindData(model: TranslationContent?) {
        model ?: return
        findView<TextView>(R.id.tv_audio_translation).apply {
            text = model.text
        }
    }
}
