package com.ralbetec.jalnoren.android.ad.api.util;

import android.content.Context;
import android.os.Build;

import com.ralbetec.jalnoren.android.ad.api.bean.ApiAdRequestBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.android.util.NetworkUtils;

/**
 * The API ad companies' request of a load, and the macros of the URLs their ads name.
 */
public final class ApiParamsBuilder {
    private ApiParamsBuilder() {
    }

    public static ApiAdRequestBean buildRequestBean(Context context, AdParamBean adParamBean) {
        AdFillBean fill = adParamBean.getAdFillBean();
        ApiAdRequestBean bean = new ApiAdRequestBean();
        bean.fillCompanyID = fill.getFillCompanyID();
        bean.appId = fill.getFillKey();
        bean.placeId = fill.getFillPlaceID();
        bean.adCount = Math.max(adParamBean.getCount(), 1);
        bean.width = adParamBean.getWidth();
        bean.height = adParamBean.getHeight();
        bean.appName = adParamBean.getAppName();
        bean.os = "android";
        bean.osVersion = Build.VERSION.RELEASE;
        bean.model = Build.MODEL;
        bean.screenWidth = CommonUtil.getCurrentScreenWidth(context);
        bean.screenHeight = CommonUtil.getCurrentScreenHeight(context);
        bean.network = NetworkUtils.getNetworkCategory(context);
        return bean;
    }

    /**
     * A landing, download or report URL with its macros filled: the client's IP as the company saw it
     * (__IP__), the time in ms (__TS__) and the ad's size (__WIDTH__, __HEIGHT__).
     */
    public static String replaceUrlParams(Context context, String url, String ip, AdParamBean adParamBean) {
        if (url == null) {
            return null;
        }
        return url.replace("__IP__", ip == null ? "" : ip)
                .replace("__TS__", String.valueOf(System.currentTimeMillis()))
                .replace("__WIDTH__", String.valueOf(adParamBean.getWidth()))
                .replace("__HEIGHT__", String.valueOf(adParamBean.getHeight()));
    }
}
