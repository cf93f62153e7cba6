/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game and its renamed packages), which no registry serves: the Retrofit converter that the SDK's own network service (IndependentConverterFactory) adds to the app's client; that service is not carried here (NetworkService answers 404), so this factory converts no type and leaves every body to the app's other converters.
 */
package com.ralbetec.android.game.adapter.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class IndependentConverterFactory extends Converter.Factory {

    public static IndependentConverterFactory create() {
        return new IndependentConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return null;
    }
}
