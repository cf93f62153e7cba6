/*
 * Holds one shared, statically exposed anonymous subclass instance parameterized with
 * ErrorDiagnostic.
 */
package app.diagnostic

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

object DiagnosticTypes {

    @JvmStatic
    val typeToken = object : a_2.a_3<ErrorDiagnostic>() {

    }
}
