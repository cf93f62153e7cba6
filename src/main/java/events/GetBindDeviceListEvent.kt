package events

/** Posted once the set-up flow knows the id the server gave the new device. */
class GetBindDeviceListEvent(val deviceId: String)
