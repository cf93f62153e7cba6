package networklog;

import java.io.IOException;

import logging.Logger2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs every failed API call (an error status or no answer) with its URL; the call goes on unchanged. */
public class NetworkErrorLoggingInterceptor implements Interceptor {
    private static final String TAG = "NetworkError";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            if (!response.isSuccessful()) {
                Logger2.e(TAG, response.code() + " " + request.method() + " " + request.url());
            }
            return response;
        } catch (IOException e) {
            Logger2.e(TAG, "no answer " + request.method() + " " + request.url() + ": " + e);
            throw e;
        }
    }
}
