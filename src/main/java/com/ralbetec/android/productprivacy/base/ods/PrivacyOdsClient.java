/*
 * Wraps the privacy web endpoints: one POST that asks for the current versions of several article
 * types, and GETs that download an article page as plain text. A Retrofit service is built once
 * from the shared ApiClient in the constructor, and each URL is the stored base URL plus a fixed
 * or per-type path. Whether PrivacyManager allows skipping decides the SortVer value: 1 or 0 in
 * the POST body, and for pages whether a sortVer=1 query is added at all. Every returned
 * Observable subscribes and delivers on the IO scheduler.
 */
package com.ralbetec.android.productprivacy.base.ods;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import privacy.PrivacyManager;

import privacy.PrivacyPages;

import app.rx.scheduler.RxSchedulers;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class PrivacyOdsClient {

    private OdsService service;
    private String baseUrl;

    interface OdsService {
        /**
         * The version POST names BusinessXXTeaHeader from the network package, while both page
         * GETs name PrivacyHtmlXXTeaHeader.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<BatchVersionList>> postBatchVersions(
                @Url String url,
                @Body JsonObject bodyJson);

        /**
         * Accept-Encoding identity asks the server for an uncompressed body, which is then
         * returned to the caller as one String.
         */
        @Headers({"dynamic-header:com.ralbetec.android.productprivacy.base.http.header.PrivacyHtmlXXTeaHeader",
                "Content-Type:text/html", "Accept-Encoding:identity"})
        @GET
        Observable<String> fetchPage(@Url String url);

        @Headers({"dynamic-header:com.ralbetec.android.productprivacy.base.http.header.PrivacyHtmlXXTeaHeader",
                "Content-Type:text/html", "Accept-Encoding:identity"})
        @GET
        Observable<String> fetchPageWithSortVer(@Url String url, @Query("sortVer") int sortVer);
    }

    /**
     * The base URL is kept as given and must not end with a slash, because the paths appended
     * later start with one.
     */
    public PrivacyOdsClient(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
        this.service = ApiClient.getRetrofit().create(OdsService.class);
    }

    public Observable<ApiResponse<BatchVersionList>> getBatchVersions(String articleTypes) {
        // With base "B" the URL is "B/OAuthApi/BatchAgreementVer"; articleTypes arrives
        // comma-separated, for example "1, 20", so the body becomes {"ArticleTypes":"1,
        // 20","SortVer":0} when skipping is not allowed.
        String url = baseUrl + "/OAuthApi/BatchAgreementVer";
        JsonObject json = new JsonObject();
        json.addProperty("ArticleTypes", articleTypes);
        if (PrivacyManager.getInstance().isAllowSkip()) {
            json.addProperty("SortVer", 1);
        } else {
            json.addProperty("SortVer", 0);
        }
        // Both subscription and delivery use RxSchedulers.io(), so observers run off the main
        // thread; onTerminateDetach on both sides drops upstream and downstream references once
        // the stream ends or is disposed.
        return service.postBatchVersions(url, json)
                .onTerminateDetach()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .onTerminateDetach();
    }

    /**
     * Same URL that getArticleContent fetches, but never with the sortVer query.
     */
    public String getArticleUrl(int articleType) {
        return baseUrl + PrivacyPages.getPagePath(articleType);
    }

    public Observable<String> getArticleContent(int articleType) {
        String url = baseUrl + PrivacyPages.getPagePath(articleType);
        // Skipping allowed adds "?sortVer=1"; otherwise the page is requested with no query at all
        // rather than with 0.
        if (PrivacyManager.getInstance().isAllowSkip()) {
            return service.fetchPageWithSortVer(url, 1).onTerminateDetach()
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.io())
                    .onTerminateDetach();
        } else {
            return service.fetchPage(url).onTerminateDetach()
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.io())
                    .onTerminateDetach();
        }
    }
}
