/*
 * Declares the hooks a bind dialog delegates to: drawing the current step or the open-settings
 * step, creating a releasable NFC view model, and receiving tag data and subscription events.
 */
package com.ralbetec.ccc.nfc.dialog

import androidx.lifecycle.LifecycleOwner
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.Releasable

interface BindDialogPresenter {
    /**
     * 步骤绘制
     */
    fun renderStep(dialog: NfcBindDialog)

    fun showOpenSettingsStep(dialog: NfcBindDialog)

    fun createNfcViewModel(lifecycleOwner: LifecycleOwner): Releasable

    fun onNfcData(dialog: NfcBindDialog,resultData : NfcTagInfo)

    fun onUnsubscribed(dialog: NfcBindDialog, disposable: io.reactivex.disposables.Disposable?)

    fun onSubscribed(dialog: NfcBindDialog, disposable: io.reactivex.disposables.Disposable?)
}
