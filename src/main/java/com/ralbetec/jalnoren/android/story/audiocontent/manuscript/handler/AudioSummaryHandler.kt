/*
 * Binds a SummaryContent by writing its text into tv_audio_summary of the summary layout;
 * getViewType and getItemClass pair that layout with the model class, and a null model leaves the
 * view unchanged.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.SummaryContent
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

class AudioSummaryHandler : BasePageItemHandler<SummaryContent>() {

    override fun getViewType(): Int = R.layout.listen_item_audio_content_summary

    override fun getItemClass(): KClass<SummaryContent> = SummaryContent::class

    override fun BindingAdapter.BindingViewHolder.bindData(model: SummaryContent?) {
        model ?: return
        findView<TextView>(R.id.tv_audio_summary).apply {
            text = model.text
        }
    }
}
