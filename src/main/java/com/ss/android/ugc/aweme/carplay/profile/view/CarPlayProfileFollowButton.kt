/*
 * Follow button view for the CarPlay profile. On creation it inflates compoent_follow_button into
 * itself and sets a background parsed from the bg_red_full_rectangular XML drawable. @JvmOverloads
 * gives Java callers the one-, two- and three-argument constructors, and the declared exceptions
 * come from parsing that drawable.
 */
package com.ss.android.ugc.aweme.carplay.profile.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.ss.android.ugc.aweme.R

import java.io.IOException

import org.xmlpull.v1.XmlPullParserException

class CarPlayProfileFollowButton @JvmOverloads @Throws(IOException::class, XmlPullParserException::class) constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.compoent_follow_button, this, true)
        background = Drawable.createFromXml(resources, resources.getXml(R.drawable.bg_red_full_rectangular))
    }
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Caches child views by id after the first findViewById; ids that resolve to null are looked
     * up again on each call.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var resView = viewCache!![viewId]
        if (resView == null) {
            resView = findViewById(viewId)
            viewCache!![viewId] = resView
        }
        return resView
    }
}
