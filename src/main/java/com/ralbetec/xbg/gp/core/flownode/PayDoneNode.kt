/*
 * Final flow step that waits 600 ms, sends handler message 2, then posts a PayResultEvent whose
 * flag is true only when the input's payStatus is 1.
 */
package com.ralbetec.xbg.gp.core.flownode

import android.os.Bundle
import android.os.Handler
import app.eventbus.EventBusHelper
import com.ralbetec.xbg.gp.vo.PayResultEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 支付完成通知
 *
 */
class PayDoneNode(private val handler: Handler, private val scope: CoroutineScope) :
    SimpleFlowNode() {
    override fun process(input: Bundle) {
        scope.launch {
            withContext(Dispatchers.Main) { delay(600) }
            // A missing payStatus reads as 0, which reports failure.
            val status = input.getInt("payStatus")
            handler.sendEmptyMessage(2)
            EventBusHelper.post(PayResultEvent(status == 1))
        }
    }
}
