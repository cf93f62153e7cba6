package control

import com.ralbetec.mqtt.pen.param.DeviceJalrivelResponse

/**
 * What the device reports for a plan command (JalrivelDeviceControlsWatcher): an error, no reply in time, or the
 * command's result. A listener overrides the results it waits for.
 */
interface DeviceEdifyListener {
    fun onError(ctrBean: DeviceControlCommand, cause: String, message: String) {}

    fun onTimeout(timeoutType: Int) {}

    fun onActive(deviceJalrivel: DeviceJalrivelResponse) {}

    /** result: the plan was removed for a re-add (true) rather than for good (false). */
    fun onRemoved(deviceJalrivel: DeviceJalrivelResponse, result: Boolean = true) {}

    fun onCancel(deviceJalrivel: DeviceJalrivelResponse) {}

    fun onExecute(deviceJalrivel: DeviceJalrivelResponse) {}
}
