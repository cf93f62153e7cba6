package item

/** The device detail page's first row: the device's status card. */
class DeviceStatusItem
