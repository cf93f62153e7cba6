/*
 * LoadSir status callback that shows the loading layout and a PAG animation, and pauses the
 * animation when the callback detaches. The success view stays hidden while this callback is
 * shown.
 */
package com.ralbetec.ccc.ui.base.status

import org.libpag.PAGImageView
import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.ralbetec.ccc.ui.base.R

class LoadingCallback : Callback() {

    /**
     * Kept so onDetach can pause the animation started in onAttach; it stays null if iv_icon is
     * not a PAGImageView.
     */
    private var animView: PAGImageView? = null

    override fun onCreateView(): Int = com.ralbetec.ccc.ui.base.R.layout.selsaria_status_loading

    /**
     * The animation only plays when iv_icon is a PAGImageView. Otherwise the layout is shown static.
     */
    override fun onAttach(context: Context, view: View) {
        super.onAttach(context, view)
        (view.findViewById<View>(R.id.iv_icon) as? PAGImageView)?.also { animView ->
            this.animView = animView
            animView.setPath("selsaria_pag_page_loading.pag")
            animView.play()
        }
    }

    override fun onDetach() {
        super.onDetach()
        animView?.pause()
    }

    override fun getSuccessVisible(): Boolean = false
}
