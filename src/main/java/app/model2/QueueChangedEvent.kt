package app.model2

/**
 * Posted when the player's queue was replaced, so play lists read it again.
 */
class QueueChangedEvent
