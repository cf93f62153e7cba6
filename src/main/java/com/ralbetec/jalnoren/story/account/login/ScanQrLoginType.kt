/*
 * The QR scan login mode creates its own LoginWithScanQrFragment, tagged LoginWithScanQr.
 */
package com.ralbetec.jalnoren.story.account.login

import com.ralbetec.jalnoren.story.account.login.scan.LoginWithScanQrFragment

class ScanQrLoginType : LoginType(LoginWithScanQrFragment()) {
    companion object {

    }

    override val typeName: String = "LoginWithScanQr"
}
