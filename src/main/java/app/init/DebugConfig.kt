package app.init

/** Logging switches handed to [logging.Logger2.setup] at start. */
class DebugConfig(val isDebug: Boolean)
