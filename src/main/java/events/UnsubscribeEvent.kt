package events

/**
 * EventBus event that the single-album list page subscribes to; posted when an auto-renewal
 * subscription was cancelled, with the VIP group it belonged to.
 */
class UnsubscribeEvent(val groupID: String = "")
