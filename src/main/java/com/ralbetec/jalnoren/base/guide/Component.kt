package com.ralbetec.jalnoren.base.guide

import android.view.LayoutInflater
import android.view.View

/** A view that a Guide shows beside its target. */
interface Component {
    fun getView(inflater: LayoutInflater): View
}
