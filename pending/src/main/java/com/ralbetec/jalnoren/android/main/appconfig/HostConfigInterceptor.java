/*
 * Rewrites the host of OkHttp requests aimed at the config or business domains, keeping the rest
 * of the URL, and mirrors the chosen host into the developer-mode settings. intercept asks
 * getInterceptUrl for a full replacement URL and takes only its host. It updates DeveloperHelper
 * when that host differs from the debug domain, then sends the request with a Connection: close
 * header. The business base URL is cached in mBusinessHostUrl between requests. If sending the
 * rewritten request throws, the untouched original request is sent once instead.
 */
package com.ralbetec.jalnoren.android.main.appconfig;

import android.net.Uri;
import android.os.Build;

import com.ralbetec.jalnoren.android.developer.util.DeveloperHelper;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisUtil;
import com.ralbetec.jalnoren.core.service.util.ServiceUtil;
import com.ralbetec.jalnoren.story.MainApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe： app配置host拦截器
 */

public class HostConfigInterceptor implements Interceptor {

    private HostConfigUtil hostConfigUtil;
    /**
     * Cached business base URL. It is empty until the first business request and is passed to
     * needBusinessHostUrl to decide whether it must be fetched again.
     */
    private String mBusinessHostUrl = "";

    public HostConfigInterceptor() {
        hostConfigUtil = new HostConfigUtil();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.d("HostConfigInterceptor", "intercept start url = " + chain.request().url());
        Request request = chain.request();
        HttpUrl httpUrl = request.url();


        String oldHost = httpUrl.toString();
        String newHost = getInterceptUrl(oldHost, request);

        Logger.i("HostConfigInterceptor", "intercept end url = " + newHost);
        // Only the host of the replacement is used, so the rewritten URL keeps the request's own
        // scheme, port, path and query.
        String newHostName = Uri.parse(newHost).getHost();
        if (hostConfigUtil.isConfigUrl(oldHost)) {
            DeveloperHelper devHelper = DeveloperHelper.getDefault();
            //host 变化时，同步修改开发者模式中的config域名
            if (!newHostName.equals(devHelper.getDebugConfigDomain())) {
                // Reached only when the new host differs from the debug config domain; it records
                // that host as the release domain and sets the config-domain flag.
                devHelper.setReleaseConfigDomain(newHostName);
                devHelper.setConfigDomainUrl(true);
            }
            //用新 host 重新生成请求地址
            httpUrl = chain.request().url().newBuilder().host(newHostName).build();
        } else if (hostConfigUtil.isBusinessUrl(oldHost)) {
            DeveloperHelper devHelper = DeveloperHelper.getDefault();
            //host 变化时，同步修改开发者模式中的app域名
            if (!newHostName.equals(devHelper.getDebugAppDomain())) {
                devHelper.setReleaseAppDomain(newHostName);
                devHelper.setAppDomainUrl(true);
            }
            //用新 host 重新生成请求地址
            httpUrl = chain.request().url().newBuilder().host(newHostName).build();
        }



        // Connection: close asks the server not to keep the connection open after this response.
        Request.Builder builder = chain.request().newBuilder().addHeader("Connection", "close");
        builder.url(httpUrl);

        Logger.w("HostConfigInterceptor", Build.VERSION.SDK_INT + " intercept end2 url = " + httpUrl.toString());

        // Debug builds, test builds and channels A016/A017 report a failed call as analytics event
        // z001 with the rewritten URL before retrying; other builds retry without reporting.
        if (ServiceUtil.isDebugMode() || ServiceUtil.isTestMode()
                || "A016".equals(ServiceUtil.getChannelCode()) || "A017".equals(ServiceUtil.getChannelCode())) {
            try {
                return chain.proceed(builder.build()).newBuilder().build();
            } catch (Exception e) {
                AnalysisUtil.getInstance().onEvent(MainApplication.getContext(), "z001", httpUrl.toString());
                e.printStackTrace();
                // Falls back to the original request; if that also throws, the exception
                // propagates out of intercept.
                return chain.proceed(request);
            }
        } else {
            try {
                return chain.proceed(builder.build()).newBuilder().build();
            } catch (Exception e) {
                return chain.proceed(request);
            }
        }

    }

    /**
     * 获取拦截后的URL
     */
    private String getInterceptUrl(String oldHostUrl, Request request) {
        if (hostConfigUtil.isConfigUrl(oldHostUrl)) {
            //判断是否是config域名
            return checkConfigHostUrl(oldHostUrl);
        } else if (hostConfigUtil.isBusinessUrl(oldHostUrl)) {
            //判断是否是business域名
            return checkBusinessHostUrl(request);
        }
        return oldHostUrl;
    }

    /**
     * 校验Config地址
     */
    private String checkConfigHostUrl(String oldHostUrl) {
        String newHostUrl = hostConfigUtil.getConfigHostUrl();
        if (hostConfigUtil.shouldReplace(oldHostUrl, newHostUrl)) {
            return newHostUrl;
        }
        return oldHostUrl;
    }


    /**
     * 校验业务地址
     */
    private String checkBusinessHostUrl(Request request) {
        // When needBusinessHostUrl returns true the host comes from HostConfigUtil. Otherwise the
        // developer-mode app domain picks between two fixed hosts, using the main one when it
        // equals the release app domain.
        if (hostConfigUtil.needBusinessHostUrl(mBusinessHostUrl)) {
            mBusinessHostUrl = hostConfigUtil.getBusinessHostUrl();
        } else {
            //根据开发者模式中的app域名选择业务地址
            DeveloperHelper devHelper = DeveloperHelper.getDefault();
            boolean isReleaseAppDomain = devHelper.getDeveloperBean().getAppDomainUrl().equals(devHelper.getReleaseAppDomain());
            mBusinessHostUrl = isReleaseAppDomain ? "http://api.main-service.example/" : "http://api.alt-service.example/";
        }
        String newHostUrl = Uri.parse(mBusinessHostUrl).getHost();
        //用新 host 重新生成请求地址
        return request.url().newBuilder().host(newHostUrl).build().toString();
    }
}
