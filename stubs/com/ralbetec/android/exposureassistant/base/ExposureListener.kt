package com.ralbetec.android.exposureassistant.base

/**
 * Stand-in for the exposure-assistant library's `ExposureListener` (the library is not served): told the
 * positions that an assistant found exposed on each pass; by default each pass updates the positions.
 */
interface ExposureListener {
    fun onExposure(exposurePositions: List<Int>) {
        updateExposurePositions(exposurePositions)
    }

    fun updateExposurePositions(exposurePositions: List<Int>?)
}
