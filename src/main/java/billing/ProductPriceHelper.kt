/*
 * Price helpers for Play Billing ProductDetails. One splits a formatted price at its first digit.
 * The other chooses a display price by product type and falls back to a fixed string.
 */
package billing

import com.android.billingclient.api.ProductDetails
import kotlin.Pair

// 分割货币符号与金额, 如将"￥6.00"分割为"￥"和"6.00"
fun String.splitCurrencyAmount(): Pair<String, String> {
    // Stays 0 when no digit occurs, so currency is empty and amount is the whole string.
    var currencyAmountPoint = 0

    for (char in this) {
        if (Character.isDigit(char)) {
            currencyAmountPoint = indexOf(char)
            break
        }
    }

    val currency = substring(0, currencyAmountPoint)
    val amount = substring(currencyAmountPoint)
    return Pair(currency, amount)
}

val ProductDetails.displayPrice: String
    get() {
        // Currently default to the first element
        return when (productType) {
            "subs" -> {
                // Takes the first offer's first pricing phase. A null or empty list at either
                // level drops to the fallback string.
                subscriptionOfferDetails?.takeIf { it.isNotEmpty() }?.getOrNull(0)?.run {
                    pricingPhases?.pricingPhaseList?.takeIf { it.isNotEmpty() }?.getOrNull(0)?.run {
                        formattedPrice
                    }
                } ?: "\u00a50.0"
            }
            "inapp" -> {
                oneTimePurchaseOfferDetails?.formattedPrice ?: "\u00a50.0"
            }
            else -> {
                "\u00a50.0"
            }
        }
    }
