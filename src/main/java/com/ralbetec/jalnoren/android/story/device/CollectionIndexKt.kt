/*
 * Adds an index bounds check to any collection: true only for indexes from zero up to size minus
 * one.
 */
package com.ralbetec.jalnoren.android.story.device

fun Collection<*>.isValidIndex(index: Int) = index >= 0 && index < size
