/*
 * Reads and writes objects as JSON through a shared Gson instance from GsonUtils. Each method
 * takes over the stream it is given and hands it to CloseUtils.closeIO when done. Each reports
 * failure by printing the stack trace and returning null or false instead of throwing.
 */
package serializer;

import com.ralbetec.android.util.CloseUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ralbetec.android.util.GsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ConcurrentModificationException;

public class GsonSerializer implements Serializer {
    private Gson gson = GsonUtils.getGson();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(InputStream is, Type clsType) {
        try {
            // The adapter is looked up for the full Type, so a generic type such as a
            // parameterized List keeps its element type. The cast to TypeAdapter<T> is unchecked.
            TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(clsType));
            JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(is));
            return adapter.read(jsonReader);
        } catch (JsonIOException | IOException | ConcurrentModificationException | JsonSyntaxException ex2) {
            ex2.printStackTrace();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        } finally {
            CloseUtils.closeIO(is);
        }
        return null;
    }

    @Override
    public boolean serialize(OutputStream os, Object obj) {
        try {
            // getBytes() here and the InputStreamReader in deserialize both use the platform
            // default charset, so writer and reader agree only when they share it.
            byte[] data = gson.toJson(obj).getBytes();
            os.write(data, 0, data.length);
            os.flush();
        } catch (JsonIOException | JsonSyntaxException | ConcurrentModificationException | IOException ex2) {
            ex2.printStackTrace();
            return false;
        } catch (Exception ex2) {
            ex2.printStackTrace();
            return false;

        } finally {
            CloseUtils.closeIO(os);
        }
        return true;
    }
}
