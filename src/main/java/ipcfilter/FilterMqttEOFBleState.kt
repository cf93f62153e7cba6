package ipcfilter

/**
 * Marks an analytics call that the IPC interception aspect filters while the MQTT link is down
 * (EOF) during Bluetooth set-up.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class FilterMqttEOFBleState
