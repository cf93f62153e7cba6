/*
 * Picks the presenter that starts the bind flow from the tag's type. The when has no else branch,
 * so a new NfcInfoType value needs its own branch here.
 */
package com.ralbetec.ccc.nfc.dialog

import com.ralbetec.ccc.nfc.NfcInfoType
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.doll.dialog.NfcBindStep
import com.ralbetec.ccc.nfc.ggcard.dialog.GoGoCardBindScanStep

object NfcDialogFactory {
    fun createDialog(nfcDataEntity: NfcTagInfo): BindDialogPresenter {
        return when (nfcDataEntity.nfcType) {
            // An empty tag falls back to the generic bind step presenter.
            NfcInfoType.TYPE_EMPTY -> {
                BindStepPresenter()
            }

            NfcInfoType.TYPE_DOLL -> {
                NfcBindStep()
            }

            NfcInfoType.TYPE_GOGO_CARD -> {
                GoGoCardBindScanStep()//goGo卡
            }
        }
    }
}
