/*
 * Base for flow steps that only consume the input: onResult calls process and never continues the
 * chain.
 */
package com.ralbetec.xbg.gp.core.flownode

import android.os.Bundle
import app.callback2.ServiceCallback2

/**
 * 简单的流转环节
 *
 */
abstract class SimpleFlowNode : ServiceCallback2 {
    override fun onResult(chain: ServiceCallback2.BundleCallback, input: Bundle) {
        process(input)
    }

    abstract fun process(input: Bundle)
}
