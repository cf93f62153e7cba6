/*
 * Wraps an m_2 user-metadata value and implements a_2.
 */
package app.crash

import q6.a_2
import r5.m_2

class CrashUserMetadata(private val userMetadata: m_2) : a_2 {
}
