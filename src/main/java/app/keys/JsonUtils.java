package app.keys;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {
    public static <T> T fromJson3(String jsonStr, Class<T> cls) {
        Gson gson;
        // A new Gson is built for every call.
        gson = new Gson();
        return gson.fromJson(jsonStr, cls);
    }

    /**
     * 对象转Json，关闭HTML转义
     */
    public static String toJson4(Object object) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(object);
    }

}
