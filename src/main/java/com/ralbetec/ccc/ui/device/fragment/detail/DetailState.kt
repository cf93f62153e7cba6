/*
 * Sealed root of the detail states, so a `when` over its subclasses can be checked for
 * exhaustiveness.
 */
package com.ralbetec.ccc.ui.device.fragment.detail

sealed class DetailState
