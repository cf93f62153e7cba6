/*
 * A callback for AgeRadioButton selection changes, invoked from its setSelected with the new
 * state.
 */
package com.ralbetec.jalnoren.story.account.widgets

interface OnCheckedChangeListener {

    fun onCheckedChanged(checkable: AgeRadioButton, checked: Boolean)
}
