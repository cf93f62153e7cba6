package events

/**
 * Tells the mine download lists to load their downloads again.
 */
class ReloadEvent
