package app.view

/** Whether the app runs on a tablet; see [ViewStyleKt.isTablet]. */
fun isTablet(): Boolean = ViewStyleKt.isTablet()
