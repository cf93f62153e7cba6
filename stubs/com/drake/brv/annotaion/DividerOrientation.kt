// Stand-in for BRV 1.4.x (com.drake.brv, not served): the divider orientations of DefaultDecoration.
package com.drake.brv.annotaion

/** HORIZONTAL: lines between rows, VERTICAL: lines between columns, GRID: both. */
enum class DividerOrientation { VERTICAL, HORIZONTAL, GRID }
