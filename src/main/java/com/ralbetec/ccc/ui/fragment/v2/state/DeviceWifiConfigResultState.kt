/*
 * Base for the result page's per-outcome states: gives subclasses shared views and host data, and
 * requires each to wire the submit button and clean up.
 */
package com.ralbetec.ccc.ui.fragment.v2.state

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.ccc.core.model.ProductInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.fragment.v2.DeviceWifiConfigResultFragmentV2
import com.ralbetec.ccc.ui.fragment.v2.widget.StepHeader

abstract class DeviceWifiConfigResultState(
    protected val host: DeviceWifiConfigResultFragmentV2
) {

    protected val context: Context?
        get() = host.getContext()

    /**
     * Views are looked up once at construction, so a state must be created after the host's layout
     * exists.
     */
    protected val svgaView: SVGAView = host.findViewById(R.id.iv_config_result)

    protected val failTipsLayout: ConstraintLayout = host.findViewById(R.id.cl_config_result_fail_tips)

    protected val submitButton: CommonSubmitButton = host.findViewById(R.id.cl_replay)

    /**
     * Read once at construction. Context, productInfo and stepHeader, by contrast, read the host
     * on every access.
     */
    protected val configFlag: Boolean = host.bounded

    protected val productInfo: ProductInfo?
        get() = host.getProductInfo()

    protected val stepHeader: StepHeader
        get() = host.getStepHeader()

    abstract fun bindButton()

    abstract fun onDestroy()
}
