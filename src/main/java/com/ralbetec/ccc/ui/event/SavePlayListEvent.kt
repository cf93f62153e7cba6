/*
 * Event wrapping a no-argument callback that its receiver can invoke.
 */
package com.ralbetec.ccc.ui.event

import androidx.annotation.Keep

@Keep
class SavePlayListEvent(val function: () -> Unit)
