/*
 * Builds clickable protocol links into a TextView. Each label string gets a click span in a fixed
 * color, and the spans are joined in one SpannableStringBuilder that becomes the view's text. The
 * VIP variant joins the privacy and user links and, if asked, an auto-renew link. The other
 * variant joins a caller prefix, the user link, a literal joiner and the privacy link, and checks
 * the network before opening the user agreement.
 */
package app.account

import navigation.AccountHelper
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.VipConfig
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.util.SpannableUtils.withClickSpan

fun TextView.setVipProtocolText(showAutoRenew: Boolean) {
    val color = ContextCompat.getColor(context, R.color.story_color_FF6B00)
    val protocolText = SpannableStringBuilder()
    protocolText.append(
        context.getString(R.string.account_protocol_privacy).withClickSpan(this, color) {
            openPrivacyPolicy(it)
        }
    )

    protocolText.append(
        context.getString(R.string.account_protocol_user).withClickSpan(this, color) {
            openUserAgreement(it)
        }
    )

    // This is read once when the text is built, so the auto-renew click uses the config object
    // captured at that moment.
    val vipConfig = GlobalConfigDataHelper.getInstance().vipConfig
    if (showAutoRenew) {
        protocolText.append(
            context.getString(R.string.account_protocol_auto_renew).withClickSpan(this, color) {
                openAutoRenewLink(this, vipConfig, it)
            }
        )
    }
    this.text = protocolText
}

private fun openAutoRenewLink(textView: TextView, config: VipConfig?, view: View) {
    val title = textView.context.getString(R.string.account_protocol_auto_renew_simple)
    // A null config, or a null URL, passes an empty string to openWebPage.
    val autoRenewUrl = config?.autoRenewUrl ?: ""
    AccountHelper.openWebPage(title, autoRenewUrl)
}

fun TextView.setProtocolText(prefix: String) {
    val color = ContextCompat.getColor(context, R.color.story_color_2ED15F)
    val userProtocol =
        context.getString(R.string.account_protocol_user).withClickSpan(this, color) {
            openUserProtocolWithNetworkCheck(this, it)
        }

    val privacyProtocol =
        context.getString(R.string.account_protocol_privacy).withClickSpan(this, color) {
            openPrivacyPolicyLink(it)
        }

    val builder = SpannableStringBuilder()
        .append(prefix)
        .append(userProtocol)
        .append("和")
        .append(privacyProtocol)
    this.text = builder
}

private fun openPrivacyPolicyLink(it: View) {
    AccountHelper.openPrivacyPolicy()
}

private fun openUserProtocolWithNetworkCheck(textView: TextView, view: View) {
    // When offline, a tap only shows a toast and the agreement stays closed; the privacy link in
    // this variant has no such check.
    if (!NetworkUtils.isConnected(textView.context)) {
        ToastUtils.show(textView.context, R.string.common_no_net)
        return
    }
    AccountHelper.openUserAgreement()
}

private fun openPrivacyPolicy(it: View) {
    AccountHelper.openPrivacyPolicy()
}

private fun openUserAgreement(it: View) {
    AccountHelper.openUserAgreement()
}
