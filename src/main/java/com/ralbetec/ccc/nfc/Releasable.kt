/*
 * Contract with a single method, release(), which implementers define and callers invoke.
 */
package com.ralbetec.ccc.nfc

interface Releasable {
    fun release()
}
