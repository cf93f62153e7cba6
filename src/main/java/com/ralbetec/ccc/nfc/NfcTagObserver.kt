/*
 * Callback for a parsed tag; NfcDispatcher calls it on whatever thread runs dispatchIntent.
 */
package com.ralbetec.ccc.nfc

interface NfcTagObserver {
    fun onTagDetected(data: NfcTagInfo)
}
