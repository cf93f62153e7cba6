package app.model2

/**
 * Posted when an audio played to its end, so progress views go back to 0.
 */
class ProgressResetEvent
