package events

/** Asks the device tab to show, or to hold back, the unbind dialog of this device. */
class ShowDialogEvent(val deviceId: String?)
