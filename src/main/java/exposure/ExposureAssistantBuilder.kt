/*
 * Builds an exposure assistant for a given ViewGroup, picking the assistant class from the view's
 * runtime type and the nested flag. The setters store lifecycle, listener and visibility and
 * return the builder for chaining. createAssistant copies those values into the new assistant and
 * attaches it to the view, so settings made after that call do not reach it.
 */
package exposure

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.exposureassistant.base.ExposureListener
import com.ralbetec.jalnoren.android.story.exposure.BaseExposureAssistant
import com.ralbetec.jalnoren.android.story.exposure.nested.assistant.NestedCarouselSingleLineViewExposureAssistant
import com.ralbetec.jalnoren.android.story.exposure.nested.assistant.NestedMVPager2ExposureAssistant
import com.ralbetec.jalnoren.android.story.exposure.nested.assistant.NestedRecyclerViewExposureAssistant
import com.ralbetec.jalnoren.android.story.exposure.parent.PageExposureAssistant
import com.ralbetec.jalnoren.base.widget.banner.MVPager2
import com.ralbetec.jalnoren.base.widget.carousel.CarouselSingleLineView

class ExposureAssistantBuilder<T : ViewGroup> constructor(private val view: T) {

    /**
     * Selects the nested assistant variants; while false, only a RecyclerView yields an assistant.
     */
    private var nested = false
    private var lifecycle: Lifecycle? = null
    private var listener: ExposureListener? = null
    private var visible = false

    /**
     * Returns null when the view is none of the three handled types, or when it is an MVPager2 or
     * CarouselSingleLineView and nested is false; for example a CarouselSingleLineView built with
     * nested false gets null and nothing is attached.
     */
    fun createAssistant(): BaseExposureAssistant<out ViewGroup>? {
        if (view is RecyclerView) {
            val tempAssistant = if (nested) {
                NestedRecyclerViewExposureAssistant()
            } else {
                PageExposureAssistant()
            }

            // The stored settings are applied before attachView, so the assistant already has its
            // lifecycle, visibility and listener when it is bound to the view.
            tempAssistant.setLifecycle(lifecycle)
            tempAssistant.isVisible = visible
            tempAssistant.onExposureListener = listener
            tempAssistant.attachView(view)

            return tempAssistant
        }
        if (view is MVPager2) {
            val tempAssistant = if (nested) {
                NestedMVPager2ExposureAssistant()
            } else {
                null
            }

            if (tempAssistant != null) {
                tempAssistant.setLifecycle(lifecycle)
                tempAssistant.isVisible = visible
                tempAssistant.onExposureListener = listener
                tempAssistant.attachView(view)
            }
            return tempAssistant
        }
        if (view is CarouselSingleLineView<*>) {
            val tempAssistant = if (nested) {
                NestedCarouselSingleLineViewExposureAssistant()
            } else {
                null
            }

            if (tempAssistant != null) {
                tempAssistant.setLifecycle(lifecycle)
                tempAssistant.isVisible = visible
                tempAssistant.onExposureListener = listener
                tempAssistant.attachView(view)
            }

            return tempAssistant
        }
        return null
    }

    fun setLifecycle(lifecycle: Lifecycle): ExposureAssistantBuilder<T> {
        this.lifecycle = lifecycle
        return this
    }

    fun setExposureListener(listener: ExposureListener?): ExposureAssistantBuilder<T> {
        this.listener = listener
        return this
    }

    fun setVisible(visible: Boolean): ExposureAssistantBuilder<T> {
        this.visible = visible
        return this
    }
}
