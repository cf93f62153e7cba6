package pay

/**
 * The result of a VIP package purchase: whether it succeeded, and the package (good) bought.
 */
data class VipPurchaseResultEvent(val isSuccess: Boolean, val goodId: Long)
