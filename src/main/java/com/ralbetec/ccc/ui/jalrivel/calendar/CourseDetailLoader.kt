/*
 * Receives the network response for a course detail. It passes the detail bean to detailCallback
 * when isResponseAvailable runs its block and the result is non-null. Errors are dropped.
 */
package com.ralbetec.ccc.ui.jalrivel.calendar

import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailRsp
import errors.ApiError

class CourseDetailLoader : ResponseCallback<JalrivelCourseDetailRsp>() {

    /**
     * The caller sets this callback; while it is null, loaded details are discarded.
     */
    var detailCallback: ((JalrivelCourseDetailBean) -> Unit) ?= null
    /**
     * The body is empty, so a failed request never calls detailCallback.
     */
    override fun onError(error: ApiError) {

    }

    override fun onData(response: ApiResponse<JalrivelCourseDetailRsp>) {
        response.isResponseAvailable {
            jalrivelCourseDetailResult?.let { courseDetail -> detailCallback?.invoke(courseDetail) }
        }
    }

}
