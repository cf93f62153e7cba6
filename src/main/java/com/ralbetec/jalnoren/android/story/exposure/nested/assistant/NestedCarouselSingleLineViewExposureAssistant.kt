/*
 * Reports the carousel's current position as a one-item list whenever a debounced check runs, and
 * each item change restarts the debounce through onItemChangeBlock.
 */
package com.ralbetec.jalnoren.android.story.exposure.nested.assistant

import com.ralbetec.jalnoren.android.story.exposure.BaseExposureAssistant
import com.ralbetec.jalnoren.base.widget.carousel.CarouselSingleLineView

class NestedCarouselSingleLineViewExposureAssistant :
    BaseExposureAssistant<CarouselSingleLineView<*>>() {

    override fun reportExposure(view: CarouselSingleLineView<*>) {
        onExposureListener?.onExposure(listOf(view.getCurrentPosition()))
    }

    override fun attachListener(view: CarouselSingleLineView<*>) {
        view.onItemChangeBlock = {
            scheduleExpose()
        }
    }
}
