/*
 * Wraps a list of z0_2 values, exposed read-only as translators.
 */
package translation

import kotlin.reflect.jvm.internal.impl.types.z0_2

class TranslatorHolder(val translators: List<z0_2>)
