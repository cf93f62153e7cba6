/*
 * Joins every SourceType code, in declaration order, into "1,2,3,4".
 */
package com.ralbetec.ccc.ui.service

fun joinSourceTypes(): String {
    return SourceType.values().joinToString(separator = ",") {
        it.sourceType
    }
}
