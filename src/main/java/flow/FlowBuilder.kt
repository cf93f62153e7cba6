package flow

import android.os.Bundle
import app.callback2.ServiceCallback2

/**
 * Runs flow nodes one after another: each node gets the bundle the one before it handed on, and a
 * callback whose onBundle hands its result to the next node. A node that does not call it ends the flow.
 */
class FlowBuilder private constructor() {

    private val nodes = ArrayList<ServiceCallback2>()

    fun add(node: ServiceCallback2): FlowBuilder {
        nodes.add(node)
        return this
    }

    fun start(input: Bundle) {
        runFrom(0, input)
    }

    private fun runFrom(index: Int, input: Bundle) {
        val node = nodes.getOrNull(index) ?: return
        node.onResult(object : ServiceCallback2.BundleCallback {
            override fun onBundle(result: Bundle?) {
                runFrom(index + 1, result ?: Bundle())
            }
        }, input)
    }

    companion object {
        /** A new, empty flow. */
        val instance: FlowBuilder
            get() = FlowBuilder()

        /** A new flow that starts with the given node. */
        fun create(first: ServiceCallback2): FlowBuilder = FlowBuilder().add(first)
    }
}
