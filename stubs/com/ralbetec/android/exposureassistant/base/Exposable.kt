package com.ralbetec.android.exposureassistant.base

/**
 * Stand-in for the exposure-assistant library's `Exposable` (the library is not served): a view's
 * assistant that a parent assistant switches on when the view's item is exposed and off when it leaves.
 */
interface Exposable {
    fun setExposing(exposing: Boolean)
}
