/*
 * Hosts the subscription management screen from a layout resource and reports that it does not
 * need MQTT.
 */
package com.ralbetec.jalnoren.story.account.vip.subscribe

import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseActivity

class SubscriptionActivity : BaseActivity() {
    override fun needMqtt(): Boolean = false
    override fun getLayoutId(): Int = R.layout.account_subscription_manager_activity
}
