package com.ralbetec.android.exposureassistant.base

/** A view's exposure watcher that a parent watcher switches on and off as the view scrolls in and out. */
interface Exposable {
    fun setExposing(exposing: Boolean)
}
