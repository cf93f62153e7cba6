/*
 * Abstract base for dialogs shown for a scanned NFC tag. It holds the guide dialog and leaves
 * showing and release to subclasses.
 */
package com.ralbetec.ccc.nfc.dialog

import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.doll.dialog.DollGuideDialog

abstract class BaseNfcDialog(private val dollGuideDialog: DollGuideDialog) {
    abstract fun show(nfcTagInfo: NfcTagInfo)
    open fun onStart() {}
    open fun onStop() {}
    val guideDialog: DollGuideDialog get() = dollGuideDialog
    abstract fun release()
}
