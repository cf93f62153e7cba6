package blufiflow

/**
 * Posted on the event bus when a device pairing (selsaria) flow starts.
 */
class StartSelsariaEvent
