package bleuuid

import java.util.UUID

/** The set-up service's notify characteristic and the client configuration descriptor that switches it on. */
object GattUuids {
    @JvmField
    val NOTIFY_CHARACTERISTIC: UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")

    @JvmField
    val NOTIFY_DESCRIPTOR: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
}
