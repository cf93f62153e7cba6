/*
 * Styles the tabs of a TabLayout as single-line text views and gives selected and unselected tabs
 * their own size, weight and color. It registers itself as the layout's selection listener when
 * constructed. addTab builds each tab in the unselected style. The selection callbacks then
 * restyle tabs as they gain or lose selection and pass the new position to an optional listener.
 */
package app.tabs

import android.widget.TextView
import uiutil.getColorCompat
import com.google.android.material.tabs.TabLayout
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.textview.TextWidgetType

class TabController(

        private val tabLayout: TabLayout

) : TabLayout.OnTabSelectedListener {

    var selectedPosition = 0

    var selectedTextSize = 18f

    var unselectedTextSize = 15f

    var selectedColor = R.color.selsaria_color_283c50

	/**
	 * This starts equal to selectedColor, so until a caller assigns another color, tabs differ
	 * only in size and weight.
	 */
	var unselectedColor = selectedColor

	init {
        tabLayout.addOnTabSelectedListener(this)
        // Passing null removes the ripple drawn when a tab is touched.
        tabLayout.setTabRippleColor(null)
    }

    private fun applyTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        // A tab without a custom view is left unstyled; the cast expects any custom view to be a
        // CommonTextView.
        val customView = tab.customView as CommonTextView?

        if (customView != null) {
            if (selected) {
                customView.setTextSize(selectedTextSize)
                customView.setupCustomTextWidget(TextWidgetType.WIDGET_MEDIUM)
                customView.setTextColor(getColorCompat(selectedColor))
            } else {
                customView.setTextSize(unselectedTextSize)
                customView.setupCustomTextWidget(TextWidgetType.WIDGET_REGULAR)
                customView.setTextColor(getColorCompat(unselectedColor))
            }
        }

    }

    fun addTab(value: String, block: ((TextView) -> Unit)? = null) {
        val tab = tabLayout.newTab()
        tab.setCustomView(R.layout.design_layout_tab_text)
        val customView = tab.customView as TextView?

        customView?.let {
            it.setSingleLine()
            it.setText(value)
            it.setTextSize(unselectedTextSize)
            it.setTextColor(getColorCompat(unselectedColor))

            // The block runs after the defaults are applied, so it can override the text, size or
            // color.
            block?.invoke(it)
        }

        // Adding the first tab to an empty TabLayout selects it, which triggers onTabSelected and
        // restyles that tab as selected.
        tabLayout.addTab(tab)
    }

    fun selectTab(value: Int) {
        // Negative values clamp to 0, so -3 selects tab 0. A value past the last tab finds no tab
        // and selects nothing, yet selectedPosition still stores it.
        selectedPosition = Math.max(0, value)
        tabLayout.getTabAt(selectedPosition)?.select()
    }

    /** Event Interface */

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        applyTabStyle(tab, true)
        // Reports tabLayout.selectedTabPosition rather than selectedPosition, so selections made
        // by touch are reported as well.
        onSelected?.invoke(tabLayout.selectedTabPosition)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        applyTabStyle(tab, false)
    }

    private var onSelected: ((Int) -> Unit)? = null

    fun setOnSelectedListener(listener: ((Int) -> Unit)?) {
        this.onSelected = listener
	}

}
