/*
 * Holds one mutable integer index, starting at 1, that can be shared by reference.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

class IndexHolder {
    var index: Int = 1
}
