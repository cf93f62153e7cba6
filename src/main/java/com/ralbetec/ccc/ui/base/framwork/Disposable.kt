package com.ralbetec.ccc.ui.base.framwork

/**
 * A disposable object with observer registration.
 */
interface Disposable {
    /**
     * Disposes this object.
     */
    fun dispose()

    /**
     * Returns whether this object has been disposed.
     */
    fun isDisposed(): Boolean

    /**
     * Registers an observer to be told about subscription and disposal.
     */
    fun addObserver(observer: Observer2)

    fun removeObserver(observer: Observer2)
}
