/*
 * Singleton that turns an NDEF-discovered intent into an NfcTagInfo and fans it out to registered
 * observers. Parsers are tried in list order, and the first one that reads and validates a tag
 * wins. If no observer received a tag, a long toast is shown.
 */
package com.ralbetec.ccc.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import app.protocol.BusinessProtocolProvider
import app.nfc.parse.DollRecordParser
import app.nfc.parse.GogoCardRecordParser
import logging.Logger2

/**
 * NFC 调度器
 */
class NfcDispatcher private constructor() {

    /**
     * Order matters: a tag that GogoCardRecordParser accepts is delivered from it, and
     * DollRecordParser is never tried for that intent.
     */
    private val parsers = listOf(
        GogoCardRecordParser(),
        DollRecordParser()
    )

    private val observers = arrayListOf<NfcTagObserver>()

    companion object {
        @JvmStatic
        private val lazyInstance: Lazy<NfcDispatcher> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, { NfcDispatcher() })

        fun getInstance(): NfcDispatcher = lazyInstance.value

        // Returns the same instance as getInstance.
        fun getLazyInstance(): NfcDispatcher = lazyInstance.value
    }

    fun dispatchIntent(intent: Intent?) {
        intent ?: return
        if (NfcAdapter.ACTION_NDEF_DISCOVERED != intent.action) {
            return
        }
        var dispatched = false
        for (parser in parsers) {
            try {
                // A parser that throws is logged and toasted, and the loop moves on to the next
                // parser; an exception from an observer lands in the same catch.
                if (!parser.readTag(intent)) {
                    continue
                }
                val data = parser.currentTag ?: continue
                observers.forEach { observer ->
                    observer.onTagDetected(data)
                    // dispatched is set only inside the observer loop, so with no observers even a
                    // correctly parsed tag ends with the failure toast.
                    dispatched = true
                }
                logNfc("$data")
                break
            } catch (e: Exception) {
                Logger2.error("$intent")
                BusinessProtocolProvider.instance.toast(msg = "", isLong = true)
            }
        }
        if (!dispatched) {
            BusinessProtocolProvider.instance.toast(msg = "", isLong = true)
        }
    }

    fun addObserver(observer: NfcTagObserver) {
        // Observers already present by equals are ignored, so each one is notified once per tag.
        if (!observers.contains(observer)) {
            observers.add(observer)
            logNfc("$observer")
        }
    }

    fun removeObserver(observer: NfcTagObserver) {
        observers.remove(observer)
        logNfc("$observer")
    }
}
