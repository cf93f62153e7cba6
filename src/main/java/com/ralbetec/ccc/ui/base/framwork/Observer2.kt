/*
 * A pair of callbacks, each taking the Disposable that was subscribed to or disposed.
 */
package com.ralbetec.ccc.ui.base.framwork

interface Observer2 {
    fun onSubscribe(disposable: Disposable)

    fun onDispose(disposable: Disposable)
}
