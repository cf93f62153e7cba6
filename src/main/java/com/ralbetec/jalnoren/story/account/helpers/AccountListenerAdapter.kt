/*
 * Gives every BabyCallback method an empty body, so a subclass overrides only what it needs, as
 * syncBabyInfo does with onBabyInfo.
 */
package com.ralbetec.jalnoren.story.account.helpers

import app.account.callback.BabyCallback
import com.ralbetec.android.account.base.bean.BabyInfo

abstract class AccountListenerAdapter : BabyCallback {
    override fun onRetry() {
    }

    override fun onFailure(str: String?, str2: String?, obj: Any?) {
    }

    override fun onEmpty() {
    }

    override fun onBabyInfo(babyInfo: BabyInfo?) {
    }
}
