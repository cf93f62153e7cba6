package purchase

/**
 * Posted once a VIP purchase has gone through.
 */
class VipPurchaseSuccessEvent
