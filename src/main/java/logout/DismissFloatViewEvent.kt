package logout

/**
 * Posted when the device float view is to be closed.
 */
class DismissFloatViewEvent
