/*
 * Singleton detail state with no progress data attached.
 */
package com.ralbetec.ccc.ui.device.fragment.detail

object LoadingState : DetailState()
