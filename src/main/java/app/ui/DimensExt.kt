package app.ui

/** This many dp in pixels; see [Dimens.intDpToPixels]. */
fun Int.intDpToPixels(): Int = Dimens.intDpToPixels(this)
