package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.bean.ServerData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads config responses (a response type whose data is {@link ServerData}) with Gson, keeping
 * the config items loosely typed as the repositories expect. Other responses are left to the
 * other converters.
 */
public final class ConfigConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    private ConfigConverterFactory() {
    }

    public static ConfigConverterFactory create() {
        return new ConfigConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof ParameterizedType)
                || ((ParameterizedType) type).getActualTypeArguments()[0] != ServerData.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                return adapter.fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }
}
