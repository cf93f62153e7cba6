/*
 * Called when a banner page is clicked, with its view, its item and its real page index.
 */
package com.ralbetec.jalnoren.base.widget.banner

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, item: Any, position: Int)
}
