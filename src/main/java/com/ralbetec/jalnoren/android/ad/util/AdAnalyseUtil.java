/*
 * Builds an analytics report from an AdAnalyseBean and hands it to CommonUtil.post, which adds the
 * client IP and sends it off the main thread. The view and click entry points differ only in the
 * StatType field.
 */
package com.ralbetec.jalnoren.android.ad.util;

import android.content.Context;

import com.ralbetec.jalnoren.android.ad.base.AdConstant;
import com.ralbetec.jalnoren.android.ad.bean.AdAnalyseBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad analytics report: what a shown or clicked ad was (place, company, ad type, brand, title,
 * description, image, time), sent to the ad server.
 */
public final class AdAnalyseUtil {
    private AdAnalyseUtil() {
    }

    public static void postAdViewCount(Context context, AdAnalyseBean bean) {
        post(bean, "view");
    }

    public static void postAdClickCount(Context context, AdAnalyseBean bean) {
        post(bean, "click");
    }

    private static void post(AdAnalyseBean bean, String statType) {
        // LinkedHashMap keeps the fields in insertion order, so the report lists them in the order
        // written here.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("PlaceID", String.valueOf(bean.getPlaceID()));
        // Null text fields are sent as empty strings rather than the word null that String.valueOf
        // would produce.
        fields.put("PlaceName", nonNull(bean.getPlaceName()));
        fields.put("FillCompanyID", String.valueOf(bean.getFillCompanyID()));
        fields.put("FillAdType", String.valueOf(bean.getFillAdType()));
        fields.put("Brand", nonNull(bean.getBrand()));
        fields.put("Title", nonNull(bean.getTitle()));
        fields.put("DescribeInfo", nonNull(bean.getDescribeInfo()));
        fields.put("ImageUrl", nonNull(bean.getImageUrl()));
        fields.put("CreateDate", String.valueOf(bean.getCreateDate()));
        fields.put("StatType", statType);
        CommonUtil.post(AdConstant.AD_ANALYSE, fields);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
