/*
 * Shows one TextWithPinyin as a pinyin line over its hanzi, using views inflated from
 * listen_item_pinyin into this layout. Setting data fills both TextViews, while null leaves them
 * as they were.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

class PinyinWithTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle!!) {

    /**
     * This runs before the lazy lookups below are first used, so findViewById finds the inflated
     * children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.listen_item_pinyin,this)
    }

    private val tvPinyin : TextView by lazy {
        findViewById(R.id.tv_pinyin)
    }

    private val tvHanZi : TextView by lazy {
        findViewById(R.id.tv_hanzi)
    }

    var data : TextWithPinyin? = null
        set(value) {
            field = value
            value?.let {
                if (it.pinyin.isBlank()) {
                    // With blank pinyin the hint is two characters per hanzi character; for
                    // example, 3 hanzi give a 6-character hint.
                    tvPinyin.hint = "hh".repeat(it.hanzi.length)
                } else {
                    tvPinyin.hint = "hhhggg"
                }
                tvPinyin.text = it.pinyin
                tvHanZi.text = it.hanzi
            }
        }
}
