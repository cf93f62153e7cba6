package protobuf.metadata

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.m_2
import kotlin.reflect.jvm.internal.impl.protobuf.g_2

/**
 * Reads the metadata version from this stream and, if it is compatible, the [m_2] message
 * that follows; the stream is closed afterwards.
 */
fun InputStream.load() = use { input ->

    val version = MetadataVersion.read(input)

    // For an incompatible version the body is left unparsed and metadata is null; the returned
    // pair still carries the version read.
    val metadata = if (version.isCompatible()) {

        val registry = g_2.d()
        // Extensions are registered before parseFrom, which receives the registry.
        MetadataExtensions.registerAllExtensions(registry)

        m_2.parseFrom(input, registry)

    } else {
        null
    }

    // use closes the stream here, also when reading or parsing throws.
    metadata to version
}
