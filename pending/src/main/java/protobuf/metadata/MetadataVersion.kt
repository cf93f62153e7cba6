/*
 * Holds a metadata version as a list of integers, read from the head of a stream, and compares it
 * with the fixed version 1.0.7 kept in legacy.
 */
package protobuf.metadata

import java.io.DataInputStream
import java.io.InputStream
import version.BinaryVersion

/**
 * Information about Kotlin metadata version.
 */
class MetadataVersion(
    vararg numbers: Int,
) : BinaryVersion(*numbers) {

    fun isCompatible(): Boolean = isCompatibleTo(legacy)

    companion object {

        // Reads a big-endian int count and then that many ints, so the ints 3, 1, 0, 7 give
        // version 1.0.7; a count of zero or less gives no numbers.
        fun read(stream: InputStream): MetadataVersion {
            val data = DataInputStream(stream)
            val size = data.readInt()
            val versionArray = (1..size).map { data.readInt() }.toIntArray()
            return MetadataVersion(*versionArray)
        }

        @JvmField
        val legacy = MetadataVersion(1, 0, 7)

        @JvmField
        val empty = MetadataVersion()
    }
}
