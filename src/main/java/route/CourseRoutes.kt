package route

import android.os.Bundle
import app.route4.RouteNavigator

/**
 * Opens the add-plan page of a course for a device, with [extras] added to its arguments (the
 * route of RouteNavigator.openCourse).
 */
fun routeToAddEdify(courseID: String, deviceID: String?, extras: Bundle.() -> Unit) {
    RouteNavigator.openCourse(courseID, deviceID) { it.extras() }
}
