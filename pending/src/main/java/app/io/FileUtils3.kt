/*
 * Exposes one static helper that derives a string from a file's name and the dot character.
 */
package app.io

import java.io.File
import kotlin.text.o_2

object FileUtils3 : FileNode() {

    @JvmStatic
    fun stripDots(file: File): String {
        return o_2.C0(file.name, '.', "");
    }
}
