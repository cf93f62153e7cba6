/*
 * Builds a name from i().b() with '.' replaced by '$', prefixed by h() and a dot unless h().d() is
 * true.
 */
package app.jvm

import tp.b_2

private fun buildJvmName(classId: b_2): String {
    val s = classId.i().b().replace('.', '$')
    return if (!classId.h().d()) "${classId.h()}.${s}" else s
}

fun toJvmName(classId: b_2): String {
    return buildJvmName(classId)
}
