package app.network2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor of the default cache mode (HttpClientManager): every answer may be kept in the HTTP cache
 * for cacheTime seconds, whatever the server said.
 */
public class CacheInterceptor implements Interceptor {

    private final long cacheTime;

    public CacheInterceptor(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + cacheTime)
                .build();
    }
}
