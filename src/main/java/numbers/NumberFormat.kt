package numbers

import java.util.Locale

/** This number with [fractionDigits] digits after the point, e.g. 42.format0(0) is "42". */
fun Number.format0(fractionDigits: Int): String =
    String.format(Locale.US, "%.${fractionDigits}f", toDouble())
