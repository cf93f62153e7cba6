package app.ui

/** This many dp in pixels; see [Dimens.intDpToPixels]. */
fun Int.intDpToPixels(): Int = Dimens.intDpToPixels(this)

/** This many dp in pixels, as a property; see [Dimens.intDpToPixels]. */
val Int.dp: Int
    get() = Dimens.intDpToPixels(this)
