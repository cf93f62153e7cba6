/*
 * Single-line carousel that rolls through radio album names, switching every 3.5 seconds.
 * Construction sets the timing, inflates the layout and installs an empty adapter. Playback starts
 * on window attach, and setData swaps in the items.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RadioAlbumPageAreaData
import com.ralbetec.jalnoren.base.widget.carousel.CarouselAdapter
import com.ralbetec.jalnoren.base.widget.carousel.CarouselSingleLineView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

/**
 * 电台滚动文字
 */
class RadioRollTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CarouselSingleLineView<BasePageAreaData>(context, attrs, defStyleAttr) {

    private val bindAdapter: RadioTitleAdapter by lazy { RadioTitleAdapter() }

    init {
        period = 3500 // 滚动间隔3.5秒
        // Transition length, in the same units as period.
        duration = 500
        LayoutInflater.from(context).inflate(R.layout.search_v2_view_roll_recommend_words, this)
        initAdapter()
    }

    private fun initAdapter() {
        setAdapter(bindAdapter)
        // Starts empty so the carousel has an adapter before setData supplies items.
        bindAdapter.replaceItems(emptyList())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoPlay()
    }

    fun setData(list: List<BasePageAreaData>) {
        bindAdapter.replaceItems(list)
        // After the list is swapped, this tells the carousel to rebind its views.
        bindAdapter.notifyDataChanged()
    }

    inner class RadioTitleAdapter : CarouselAdapter<BasePageAreaData>() {

        override fun createView(): View {
            // With a null parent, the layout root's layout_ attributes are not applied.
            return View.inflate(context, R.layout.recommend_item_function_radio_title, null)
        }

        override fun bindView(view: View, item: BasePageAreaData) {
            // Only RadioAlbumPageAreaData gets text; other items leave the view untouched, and the
            // cast assumes the layout root is a CommonTextView.
            when (item) {
                is RadioAlbumPageAreaData -> {
                    val title = view as CommonTextView
                    title.text = item.albumName
                }
                else -> return
            }
        }
    }
}
