package com.ralbetec.android.exposureassistant.base

/** Receives the adapter positions that a watched list or pager shows now. */
interface ExposureListener {
    fun updateExposurePositions(exposurePositions: List<Int>?)

    fun onExposure(exposurePositions: List<Int>?) = updateExposurePositions(exposurePositions)
}
