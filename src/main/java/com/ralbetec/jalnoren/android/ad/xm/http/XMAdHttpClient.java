package com.ralbetec.jalnoren.android.ad.xm.http;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdRequestBean;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdResponseBean;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The XM ad server's requests: the ad request (JSON posted to the server's getAds), and the show and click
 * notices that an ad names. The system property {@value #BASE_URL_PROPERTY} (scheme, host and port) points the
 * ad request at another host than the one the wrappers name.
 */
public class XMAdHttpClient {
    public static final String BASE_URL_PROPERTY = "jalnoren.ad.xm.baseUrl";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public Observable<XMAdResponseBean> requestAds(String url, XMAdRequestBean bean) {
        return Observable.fromCallable(() -> {
            Gson gson = new Gson();
            Request request = new Request.Builder().url(onHost(url))
                    .post(RequestBody.create(JSON, gson.toJson(bean))).build();
            return gson.fromJson(call(request), XMAdResponseBean.class);
        });
    }

    public Observable<String> reportShow(String url) {
        return notice(url);
    }

    public Observable<String> reportClick(String url) {
        return notice(url);
    }

    private static Observable<String> notice(String url) {
        return Observable.fromCallable(() -> call(new Request.Builder().url(url).get().build()));
    }

    private static String onHost(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null) {
            return url;
        }
        HttpUrl given = HttpUrl.get(url);
        HttpUrl host = HttpUrl.get(base);
        return given.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build().toString();
    }

    private static String call(Request request) throws IOException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + request.url());
            }
            return response.body().string();
        }
    }
}
