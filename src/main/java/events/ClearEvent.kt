package events

/**
 * Tells the mine download lists that all downloads were cleared, so they empty themselves.
 */
class ClearEvent
