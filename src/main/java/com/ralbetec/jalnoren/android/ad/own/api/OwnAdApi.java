/*
 * Both report calls share one client and one blocking GET, wrapped in fromCallable so nothing is
 * sent until subscription, on whatever scheduler the subscriber chooses.
 */
package com.ralbetec.jalnoren.android.ad.own.api;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Calls the view and click report URLs that an own ad names; the answer's body is handed on. */
public class OwnAdApi {
    /**
     * One shared client reuses its connection pool and threads across all reports.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Observable<String> requestViewUrl(String url) {
        return get(url);
    }

    public Observable<String> requestClickUrl(String url) {
        return get(url);
    }

    private static Observable<String> get(String url) {
        return Observable.fromCallable(() -> {
            // try-with-resources closes the response, which frees its connection.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
                // A non-2xx answer becomes an IOException, so subscribers get onError instead of
                // an error body.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                return response.body().string();
            }
        });
    }
}
