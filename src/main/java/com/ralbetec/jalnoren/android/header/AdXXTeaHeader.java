/*
 * Fills the ad request header with the product id, secret key and XXTEA key from TimeUtils2, and
 * adds SDK version and push registration fields to the outgoing parameter map.
 */
package com.ralbetec.jalnoren.android.header;

import android.support.annotation.Keep;

import com.ralbetec.jalnoren.android.push.PushDataHelper;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import app.device2.TimeUtils2;

import java.util.Map;

/**
 * Description:广告通用头部加密
 */
@Keep
public class AdXXTeaHeader extends BaseHeader {
    /**
     * Public string made from a fixed prefix and this class's full name; moving or renaming the
     * class changes it.
     */
    public static final String AD_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.android.header.AdXXTeaHeader";

    @Override
    public String getProductID() {
        // Product id from TimeUtils2, sent as its decimal string.
        return String.valueOf(TimeUtils2.getProductId());
    }

    @Override
    public String getSecretKey() {
        return TimeUtils2.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return TimeUtils2.getXXteaKey();
    }

    /**
     * Note :
     * SdkVer:sdk版本号
     * SdkVerID:sdk版本号ID
     * TokenType：推送类型
     * Token推送Id
     * 拼接在参数map中的参数，每个子类看需求自定义拼接
     */
    @Override
    public void appendOrEditParam(Map<String, String> map) {
        // A null map is skipped. SdkVerID is the version string without dots, written as a number,
        // so both version keys must change together.
        if (map != null) {
            map.put("SdkVer", "3.3.0");
            map.put("SdkVerID", String.valueOf(330));
            map.put("Token", PushDataHelper.getInstance().getPushRegId());
            map.put("TokenType", PushDataHelper.getInstance().getPushTokenType() + "");
        }
    }

}
