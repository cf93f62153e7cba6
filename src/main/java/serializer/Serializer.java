/*
 * Reads an object of a given type from a stream, or writes one to a stream.
 */
package serializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface Serializer {
    <T> T deserialize(InputStream is, Type clsType);
    boolean serialize(OutputStream os, Object obj);
}
