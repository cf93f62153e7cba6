/*
 * Calls stateListener with the value read from BluetoothCondition only when it differs from the
 * last value seen, whichever broadcast arrived.
 */
package com.ralbetec.ccc.protocol

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BluetoothMonitorReceiver(private val stateListener: (Boolean) -> Unit) : BroadcastReceiver() {
    /**
     * Seeded at construction, so the first broadcast notifies only on an actual change.
     */
    private var lastState = BluetoothCondition.isBluetoothDisabled()

    override fun onReceive(context: Context, intent: Intent) {
        if (lastState != BluetoothCondition.isBluetoothDisabled()) {
            lastState = BluetoothCondition.isBluetoothDisabled()
            stateListener(lastState)
        }
    }
}
