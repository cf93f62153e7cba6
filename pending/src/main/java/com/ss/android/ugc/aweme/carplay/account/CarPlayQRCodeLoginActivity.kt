/*
 * Hosts the QR code login screen: each time the activity is created, it places a
 * QRCodeLoginFragment into the layout's container under a fixed tag.
 */
package com.ss.android.ugc.aweme.carplay.account

import android.os.Bundle
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.account.ui.QRCodeLoginFragment

class CarPlayQRCodeLoginActivity : AmeSSActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carplay_qr_code_login)
        supportFragmentManager.run {
            // If a fragment is already registered under the tag, for example after the activity is
            // recreated, it is reused instead of creating a second instance.
            val fragment = findFragmentByTag(QR_CODE_LOGIN_TAG) ?: QRCodeLoginFragment()

            beginTransaction().apply {
                // 用fragment替换container中的内容，并绑定tag
                replace(R.id.login_fragment_container, fragment, QR_CODE_LOGIN_TAG)
                commit()
            }
        }
    }

    companion object {
        // 二维码登录Fragment的标志
        private const val QR_CODE_LOGIN_TAG = "QR_CODE_LOGIN"
    }
}
