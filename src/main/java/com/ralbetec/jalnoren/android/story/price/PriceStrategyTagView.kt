/*
 * Shows one tag image inside an inflated layout. setAlbumTag or setAudioTag resolves a MarkTag
 * with the strategy that matches the PriceParam subtype. applyTo then calls back bindTag, which
 * hides the view for icon 0 and otherwise shows the icon.
 */
package com.ralbetec.jalnoren.android.story.price

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

class PriceStrategyTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle), PriceTagListener {
    init {
        inflate(context, R.layout.listen_view_mark_tag, this)
    }

    /**
     * 设置专辑标签
     *  @param params 价格策略参数
     */
    fun setAlbumTag(params: PriceParam) {
        // As an expression over the sealed PriceParam, this when must cover every subtype, so a
        // new subtype needs a branch here and in setAudioTag.
        when (params) {
            is AlbumAudioParam -> AlbumTagStrategy.resolveAlbumTag(params)
            is AlbumPriceParam -> AlbumPriceStrategy.resolveTagState(params)
        }.applyTo(this)
    }

    /**
     * 设置音频标签
     *  @param params 价格策略参数
     */
    fun setAudioTag(params: PriceParam) {
        when (params) {
            is AlbumAudioParam -> AlbumTagStrategy.resolveAudioTag(params)
            is AlbumPriceParam -> AlbumPriceStrategy.resolveAudioState(params)
        }.applyTo(this)
    }

    override fun bindTag(type: MarkTag) {
        when (val iconRes = type.iconRes) {
            0 -> visibility = GONE
            else -> {
                visibility = VISIBLE
                ivTagView.setImageResource(iconRes)
            }
        }
    }

    /**
     * Looked up on each access and found only after the init inflate.
     */
    private val ivTagView: ImageView
        get() = findViewById(R.id.iv_price_tag)

}
