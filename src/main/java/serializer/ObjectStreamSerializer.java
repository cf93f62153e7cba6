/*
 * Reads and writes objects with Java serialization. clsType is ignored, so the type comes from the
 * stream itself; the cast to T is unchecked, and any mismatch surfaces at the caller.
 */
package serializer;

import com.ralbetec.android.util.CloseUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public class ObjectStreamSerializer implements Serializer{
    @SuppressWarnings("unchecked")
    @Override
    public<T> T deserialize(InputStream is, Type clsType) {
        ObjectInputStream ois = null;
        Object object = null;
        try {
            ois = new ObjectInputStream(is);
            object = ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Hands over the object stream if it was built, otherwise the raw stream. The
            // ObjectInputStream constructor reads the stream header, so a bad header leaves ois
            // null and object null.
            CloseUtils.closeIO(ois != null ? ois : is);
        }
        return (T)object;
    }

    @Override
    public boolean serialize(OutputStream os, Object obj) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(os);
            oos.writeObject(obj);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The same fallback applies here: if the ObjectOutputStream constructor failed while
            // writing its header, the raw stream is handed over instead.
            CloseUtils.closeIO(oos != null ? oos : os);
        }
        return true;
    }
}
