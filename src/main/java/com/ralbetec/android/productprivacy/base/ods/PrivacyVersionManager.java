/*
 * Keeps downloaded privacy article pages current in app-private storage and decides whether the
 * privacy prompt must be shown. The process-wide singleton is configured through setBaseUrl,
 * setArticleTypes and setPendingArticleTypes, and setBaseUrl has to come before the first network
 * call, because the client is built once from whatever base URL is set then. fetchVersions asks
 * the server for current versions; each type whose version differs from its saved version file
 * triggers downloadArticle, which writes the page and then the version. A flag file holds "0" once
 * the prompt is agreed, and getPageUrl serves a downloaded page when one exists, otherwise the
 * bundled asset.
 */
package com.ralbetec.android.productprivacy.base.ods;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.network.ApiResponse;

import privacy.PathConstants;

import privacy.PrivacyPages;

import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableObserver;

import utils.AppUtils;
import utils.AssetReader;
import com.ralbetec.android.util.FileUtils;
import utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyVersionManager {
    private static final String TAG = "a";

    /**
     * Holder idiom: the instance is created when this nested class is first initialized, which the
     * JVM does once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static PrivacyVersionManager INSTANCE = new PrivacyVersionManager();

        static PrivacyVersionManager getInstance() {
            return INSTANCE;
        }
    }

    private PrivacyOdsClient service;
    private String baseUrl;
    /**
     * Types sent in the version request; their List.toString form is reshaped into the request
     * string.
     */
    private List<Integer> articleTypes;
    /**
     * Types for which a download is compared against the bundled page version, possibly resetting
     * the show flag.
     */
    private List<Integer> pendingArticleTypes;
    private String showLogPath;
    private boolean debugEnabled;

    /**
     * Holds in-flight observers; callbacks add and remove them from IO threads, hence the
     * synchronized wrapper.
     */
    private List<Disposable> subscriptions = Collections.synchronizedList(new ArrayList<Disposable>(4));

    private PrivacyVersionManager() {
        articleTypes = new ArrayList<>(8);
        pendingArticleTypes = new ArrayList<>(8);
    }

    public static PrivacyVersionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void fetchVersions() {
        DisposableObserver<ApiResponse<BatchVersionList>> observer = new DisposableObserver<ApiResponse<BatchVersionList>>() {
            @Override
            public void onError(Throwable e) {
                subscriptions.remove(this);
                e.printStackTrace();
            }

            @Override
            public void onNext(ApiResponse<BatchVersionList> response) {
                // A response without data is ignored; the observer is still removed later in
                // onComplete.
                if (response == null || response.data == null) {
                    return;
                }
                if (response.data.getUpdateVerList() != null && !response.data.getUpdateVerList().isEmpty()) {
                    for (BatchVersionList.BatchVersionBean element : response.data.getUpdateVerList()) {
                        refreshIfChanged(element.getArticleType(), element.getUpdateVer());
                    }
                }
            }

            @Override
            public void onComplete() {
                subscriptions.remove(this);
            }
        };
        // Added before subscribing so that the removal in onError or onComplete always finds it.
        subscriptions.add(observer);

        // A list [1, 20] prints as "[1, 20]", and stripping the brackets sends "1, 20"; an empty
        // list sends "".
        String typeStr = articleTypes.toString();
        getService().getBatchVersions(typeStr.substring(1, typeStr.length() - 1)).subscribe(observer);
    }

    /**
     * Compares the server version with the text saved in this type's version file and downloads
     * only when they differ; version must not be null, since equals is called on it.
     */
    private void refreshIfChanged(int articleType, String version) {
        String localVersion = FileUtils.read(getVersionFilePath(articleType));
        if (version.equals(localVersion)) {
            return;
        }
        downloadArticle(articleType, version);
    }

    public void downloadArticle(final int articleType, final String version) {
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onError(Throwable e) {
                subscriptions.remove(this);
                e.printStackTrace();
            }

            @Override
            public void onNext(String content) {
                if (content == null) {
                    return;
                }
                // Page first, then version, so a version file is only written for a page that has
                // been written, and refreshIfChanged then treats it as current.
                saveLocalContent(articleType, content);
                saveVersionFile(articleType, version);
                // parseRemoteVersion reads the bundled asset page; when its version differs from
                // the downloaded one the flag becomes "1", so shouldShowPrivacy returns true
                // outside asset-only mode.
                if (pendingArticleTypes.contains(articleType)) {
                    String newVer = parseRemoteVersion(articleType);
                    if (!newVer.equals(version)) {
                        updatePrivacyShowFlag("1");
                    }
                }
            }

            @Override
            public void onComplete() {
                subscriptions.remove(this);
            }
        };
        subscriptions.add(observer);

        getService().getArticleContent(articleType).subscribe(observer);
    }

    public void saveLocalContent(int articleType, String content) {
        FileUtils.write(getLocalFilePath(articleType), content);
    }

    public void saveVersionFile(int articleType, String version) {
        FileUtils.write(getVersionFilePath(articleType), version);
    }

    private String getLocalFilePath(int articleType) {
        return resolveFilePath(PrivacyPages.getHtmlName(articleType));
    }

    public String getVersionFilePath(int articleType) {
        return resolveFilePath(PrivacyPages.getLogName(articleType));
    }
    /**
     * Resolved once and cached; resolving needs AppUtils.getContext() to return a context.
     */
    public String getPrivacyShowLogPath() {
        if (showLogPath == null) {
            showLogPath = getPrivateFilePath("privacy_show.log");
        }
        return showLogPath;
    }

    public void updatePrivacyShowFlag(final String flag) {
        String path = getPrivacyShowLogPath();
        FileUtils.write(path, flag);
        // Only "0" counts as agreement and fires the agreed callback; any other value is just
        // written.
        if ("0".equals(flag)) {
            AppUtils.onPrivacyAgreed();
        }
        if (debugEnabled) {
            logDebug("updatePrivacyShowFlag saved read: " + FileUtils.read(path));
        }
    }

    public boolean shouldShowPrivacy(Context context) {
        String logPath = getPrivacyShowLogPath();
        // No flag file yet means no decision was ever recorded, so the prompt is shown.
        if(!FileUtils.exists(logPath)){
            return true;
        }
        String read = FileUtils.read(logPath);
        boolean show;
        if (AppUtils.isAssetOnly()) {
            // show unless the bundled page version matches the saved one
            String savedVer = FileUtils.read(getVersionFilePath(20));
            show = !parseRemoteVersion(20).equals(savedVer);
            if(!show){
                // A match counts as agreement, so the same callback fires that
                // updatePrivacyShowFlag("0") triggers.
                AppUtils.onPrivacyAgreed();
            }
        } else {
            // Only an exact "0" hides the prompt; "1", empty text or anything else shows it.
            show = !"0".equals(read);
        }
        return show;
    }

    /**
     * Asset-only builds always get the bundled page; otherwise a downloaded page is preferred as a
     * file URI, with the asset as fallback when the file is missing or no URI can be made from it.
     */
    public String getPageUrl(int articleType) {
        String path;
        if (AppUtils.isAssetOnly()) {
            path = getAssetPageUrl(articleType);
            return path;
        }
        path = getLocalFilePath(articleType);
        if (TextUtils.isEmpty(path) || !FileUtils.exists(path)) {
            path = getAssetPageUrl(articleType);
        } else {
            Uri uri = UriUtils.fromFile(new File(path));
            if (uri == null) {
                path = getAssetPageUrl(articleType);
            } else {
                path = uri.toString();
            }
        }
        return path;
    }


    private String getAssetPageUrl(int articleType) {
        return buildAssetUrl(PrivacyPages.getHtmlName(articleType));
    }

    /**
     * Finds the first asset line made of only non-word characters followed by a version meta tag,
     * in either attribute order, ending the line; for example a line "  <meta name="version"
     * content="3.2"/>" gives "3.2". Returns "" when no line qualifies.
     */
    private String parseRemoteVersion(int articleType) {
        String versionLine = "";
        String versionFormat1 = "<meta name=\"version\" content=\"(.*)\"/>";
        String versionFormat2 = "<meta content=\"(.*)\" name=\"version\"/>";
        for (String line : AssetReader.readLines(getAssetPageUrl(articleType))) {
            if (line.matches("\\W*(" + versionFormat1 + "|" + versionFormat2 + ")")) {
                versionLine = line;
                break;
            }
        }
        Pattern pattern = Pattern.compile(versionFormat2);
        Matcher matcher = pattern.matcher(versionLine);
        if (matcher.find()) {
            return matcher.group(1);
        }

        pattern = Pattern.compile(versionFormat1);
        matcher = pattern.matcher(versionLine);
        if (matcher.find()) {
            return matcher.group(1);
        }

        return "";
    }

    /**
     * Built lazily from the base URL current at the first call; later setBaseUrl calls do not
     * affect this client.
     */
    private PrivacyOdsClient getService() {
        if(service == null){
            service = new PrivacyOdsClient(baseUrl);
        }
        return service;
    }

    private String getPrivateFilePath(@NonNull String fileName){
        return resolveFilePath(fileName);
    }

    /**
     * Places the file directly in the app's internal files directory.
     */
    private String resolveFilePath(@NonNull String fileName){
        return AppUtils.getContext().getFilesDir() +  PathConstants.SEPARATOR + fileName;
    }
    /**
     * Points at the www folder of the app's bundled assets, a form WebView loads directly.
     */
    private String buildAssetUrl(@NonNull String uri){
        return "file:///android_asset/www/" + uri;
    }

    private void logDebug(String msg){
        if(debugEnabled){
            Log.e(TAG,"" + msg);
        }
    }

    /**
     * Builds the client if needed, so setBaseUrl must already have been called.
     */
    public String getRemoteUrl(int articleType){
        return getService().getArticleUrl(articleType);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Stores the given list itself, so later changes to it appear in the next fetchVersions
     * request.
     */
    public void setArticleTypes(List<Integer> articleTypes) {
        this.articleTypes = articleTypes;
    }

    /**
     * Consulted from download callbacks on IO threads.
     */
    public void setPendingArticleTypes(List<Integer> pendingArticleTypes) {
        this.pendingArticleTypes = pendingArticleTypes;
    }

}
