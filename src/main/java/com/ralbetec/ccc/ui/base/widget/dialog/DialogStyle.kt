/*
 * Names the three dialog styles a caller can choose between.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

enum class DialogStyle {

    STORYCOMMON_DIALOG,

    STORYALERT_DIALOG,

    DEFAULT_DIALOG
}
