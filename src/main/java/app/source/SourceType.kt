/*
 * Maps integer source codes to enum constants.
 */
package app.source

enum class SourceType(val type :Int) {
    UNKNOWN(0), SHARJAH(1), AIOLOS(2);

    companion object {
        @JvmStatic
        fun obtain(type :Int) :SourceType = fromType(type)

        /**
         * Scans values in order; an unmatched code such as 7 returns UNKNOWN instead of throwing.
         * obtain is the same lookup exposed as static for Java.
         */
        fun fromType(type :Int) :SourceType {
            SourceType.values().forEach {
                if (it.type == type) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
