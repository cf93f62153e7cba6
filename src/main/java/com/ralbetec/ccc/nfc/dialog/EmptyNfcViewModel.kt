/*
 * A Releasable with a no-op release, returned by BindStepPresenter.createNfcViewModel.
 */
package com.ralbetec.ccc.nfc.dialog

import com.ralbetec.ccc.nfc.Releasable

/**
 * 空NFC核心通信
 */
class EmptyNfcViewModel : Releasable {
    override fun release() {}
}
