/*
 * Reports the pager's current page, mapped through the adapter's getRealPosition, as a one-item
 * list. Reports come either from the base class debounce or directly from page selection, and in
 * both cases only while exposing.
 */
package com.ralbetec.jalnoren.android.story.exposure.nested.assistant

import androidx.viewpager2.widget.ViewPager2
import com.ralbetec.jalnoren.android.story.exposure.BaseExposureAssistant
import com.ralbetec.jalnoren.base.widget.banner.MVPager2

class NestedMVPager2ExposureAssistant : BaseExposureAssistant<MVPager2>() {
    private val mOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Page selections report at once, without the debounce, and only while exposing.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (!exposing) return
            viewRef?.get()?.let {
                // The position argument is ignored here; currentItem is read and mapped instead,
                // and a missing adapter skips the report.
                val realPosition = it.adapter?.getRealPosition(it.get().currentItem)?:return
                onExposureListener?.onExposure(listOf(realPosition))
            }
        }
    }

    override fun reportExposure(view: MVPager2) {
       val pager =  view.get()

        // If there is no adapter, nothing is reported.
        val realPosition = view.adapter?.getRealPosition(pager.currentItem)?:return
        onExposureListener?.onExposure(listOf(realPosition))
    }

    override fun attachListener(view: MVPager2) {
        view.setPageChangeCallback(mOnPageChangeCallback)
    }
}
