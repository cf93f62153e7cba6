/*
 * Renders one AudioContentModel as up to two optional text lines above a grid of pinyin-over-hanzi
 * cells built in code. getViewType and getItemClass pair the layout with the model class. On every
 * bind, bindData fills the two texts and then rebuilds the grid: it calls createRow for each row
 * of model.blocks and createPinyinView for each entry in that row.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript.handler

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.AudioContentModel
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.widget.PinyinWithTextLayout
import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.widget.TextWithPinyin
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

class AudioContentHandler : BasePageItemHandler<AudioContentModel>() {

    override fun getViewType(): Int = R.layout.listen_item_audio_content_content

    override fun getItemClass(): KClass<AudioContentModel> = AudioContentModel::class

    /**
     * Each call makes a new horizontal row sized to its content, so rows are never reused between
     * binds.
     */
    private fun createRow(holder: BindingAdapter.BindingViewHolder): LinearLayout {
        val llRow = LinearLayout(holder.context)
        llRow.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        llRow.orientation = LinearLayout.HORIZONTAL
        return llRow
    }

    private fun createPinyinView(
        holder: BindingAdapter.BindingViewHolder,
        text: TextWithPinyin
    ): PinyinWithTextLayout {
        val pinyinView = PinyinWithTextLayout(holder.context)
        pinyinView.layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
        pinyinView.data = text
        return pinyinView
    }

    override fun BindingAdapter.BindingViewHolder.bindData(model: AudioContentModel?) {
        // A null model returns before any view is touched, so the holder keeps whatever it showed
        // last.
        model ?: return
        val blocks = model.blocks
        findView<TextView>(R.id.tv_poetry_name).apply {
            // tv_poetry_name shows model.pinyin, and it is set to GONE, taking no space, when that
            // string is empty or only whitespace.
            if (model.pinyin.isNotBlank()) {
                text = model.pinyin
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        findView<TextView>(R.id.tv_poetry_author).apply {
            this.text = model.translation
            if (model.translation.isBlank()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        findView<LinearLayoutCompat>(R.id.poetry_content).apply {
            // Holders are recycled, so the old rows must be cleared first; without this, each
            // rebind would append another copy of the grid. Example: blocks holding two rows of 4
            // and 3 entries adds 2 rows with 7 cells in all.
            removeAllViews()
            blocks.forEach { rowBlocks ->
                val ll = createRow(this@bindData)
                rowBlocks.forEach { pinyinText ->
                    ll.addView(createPinyinView(this@bindData, pinyinText))
                }
                addView(ll)
            }
        }
    }
}
