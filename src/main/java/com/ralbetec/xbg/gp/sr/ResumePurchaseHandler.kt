/*
 * Serves the resumePurchase action by running a two-node flow on the top activity: a
 * purchase-record query followed by account recovery, both reporting to one PayErrorHandler. The
 * caller gets code 0 only when recovery puts a user in the result bundle, and code 1 when no
 * AppCompatActivity is on top.
 */
package com.ralbetec.xbg.gp.sr

import action.ActionResponse
import action.BaseAction
import action.BaseAction.Callback2
import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.callback2.ServiceCallback2
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.xbg.gp.core.flownode.LifeCyclePayNode
import com.ralbetec.xbg.gp.core.flownode.QueryPurchaseRecordNode
import com.ralbetec.xbg.gp.core.flownode.RecoverAccountNode
import com.ralbetec.xbg.gp.ui.PayErrorHandler
import flow.FlowBuilder

/**
 * 恢复购买
 *
 */
class ResumePurchaseHandler : BaseAction("resumePurchase") {
    override fun enqueue(params: Any?, responseCallback: Callback2?) {
        val top = ActivityUtils.getTopActivity()
        if (top is AppCompatActivity) {
            val handler = PayErrorHandler(top)
            handler.setFinishOnDone(false)
            val callback: RecoverAccountCallback = RecoverAccountCallback(responseCallback)
            val topActivity: Activity? = ActivityUtils.getTopActivity()
            if (null != topActivity) {
                val queryNode: LifeCyclePayNode =
                    QueryPurchaseRecordNode(topActivity as AppCompatActivity, null, handler)
                // Start messages are enabled only on the first node and end messages only on the
                // last.
                queryNode.startMessageEnabled = true
                val recoverNode: LifeCyclePayNode =
                    RecoverAccountNode(topActivity as LifecycleOwner, callback, handler)
                // With endMessageEnabled, RecoverAccountNode ends the flow itself; if no token or
                // receipt reaches it, it sends message 13 and this action's callback is never
                // answered.
                recoverNode.endMessageEnabled = true
                FlowBuilder.create(queryNode).add(recoverNode).start(Bundle())
            } else {
                responseCallback?.onResponse(ActionResponse(code = "1"))
            }
        } else {
            responseCallback?.onResponse(ActionResponse(code = "1"))
        }
    }

    internal class RecoverAccountCallback(private val callback: Callback2?) :
        ServiceCallback2.SessionListener {
        override fun onBundle(res: Bundle) {
            // A bundle without user, as after a failed restore response, yields code 1.
            val user = res.getSerializable("user")
            callback?.onResponse(ActionResponse(code = if (null != user) "0" else "1"))
        }
    }
}
