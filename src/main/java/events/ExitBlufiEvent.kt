package events

/** Posted when the network set-up flow (blufi) for the device with this Bluetooth name ends. */
class ExitBlufiEvent(val bluetoothName: String)
