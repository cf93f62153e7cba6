/*
 * Sealed base for tag strategies, each bound to one PriceParam subtype.
 */
package com.ralbetec.jalnoren.android.story.price

sealed class TagStrategy<T : PriceParam>
