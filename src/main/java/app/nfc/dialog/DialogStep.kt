/*
 * Base class for the steps of an NFC bind dialog. Each subclass renders itself in show(), names
 * its successor in nextStep() and reports a stepType: 1 for check, 2 for scanning, 3 for countdown
 * and 4 for fetch failed in the subclasses shown. A step keeps its timer in subscription, and
 * release() disposes it.
 */
package app.nfc.dialog

import app.doll.DollRoleEvent
import app.eventbus.EventBusHelper
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager
import io.reactivex.disposables.Disposable

abstract class DialogStep(val nfcBindDialog: NfcBindDialog) {
    protected var subscription: Disposable? = null

    abstract fun show()

    abstract fun nextStep(): DialogStep?

    abstract val stepType: Int

    open fun onNewData(newData: NfcTagInfo) {

    }

    /**
     * Always replaces the container's click listener. When cancelOnClickOutside is false, the new
     * listener ignores clicks. Otherwise the callback runs, or, when there is no callback, the
     * dialog is dismissed, a DollRoleEvent is posted and showNextIfIdle() is called.
     */
    fun clickOutsideCallback(cancelOnClickOutside: Boolean = false, callback: (() -> Unit)? = null) {
        nfcBindDialog.container.setOnClickListener {
            if (cancelOnClickOutside) {
                if (callback != null) {
                    callback()
                } else {
                    nfcBindDialog.dismissWith {
                        EventBusHelper.post(DollRoleEvent())
                        StoryDialogManager.getInstance().showNextIfIdle()
                    }
                }
            }
        }
    }

    open fun onPositiveClick() {

    }

    open fun onNegativeClick() {

    }

    /**
     * Disabling installs the default listener, which ignores clicks.
     */
    open fun disableOutsideClick() {
        clickOutsideCallback()
    }

    open fun release() {
        subscription?.dispose()
    }
}
