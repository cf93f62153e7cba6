package events

/**
 * Posted on EventBus when a purchase went through: the goods bought, the result and the message
 * that tells the user of it.
 */
class PaySuccessEvent(
    val goodsName: String,
    val goodsId: Long,
    val success: Boolean,
    val message: String,
    val price: String
)
