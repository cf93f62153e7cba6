/*
 * A view model with no members of its own, passing both constructor arguments to BaseViewModel.
 */
package com.ralbetec.ccc.ui.base.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class EmptyViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner)
