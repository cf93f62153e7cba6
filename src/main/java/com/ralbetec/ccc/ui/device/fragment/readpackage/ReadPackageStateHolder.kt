/*
 * Holds a mutable integer state that starts at the value 2.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage

class ReadPackageStateHolder(isNeedMqttEngine: Boolean) {
    var state: Int = 2
}
