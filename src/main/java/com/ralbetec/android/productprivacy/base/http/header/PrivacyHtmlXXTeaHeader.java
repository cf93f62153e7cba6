/*
 * Supplies keys, product ID and encryption type for the page-download requests, whose annotations
 * in PrivacyOdsClient name this class. The values come from TimeUtils2 and EncryptionHelper, and
 * the two map hooks leave the map unchanged.
 */
package com.ralbetec.android.productprivacy.base.http.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.EncryptionHelper;

import java.util.Map;

import encrypt.EncryptType;

import app.device2.TimeUtils2;

@Keep
public class PrivacyHtmlXXTeaHeader  extends BaseHeader {
    public static final String XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.productprivacy.base.http.header.PrivacyHtmlXXTeaHeader";
    @Override
    public String getSecretKey() {
        return TimeUtils2.getSecretKey();
    }

    @Override
    public String getProductID() {
        return String.valueOf(TimeUtils2.getProductId());
    }

    @Override
    public String getXXteaKey() {
        return TimeUtils2.getXXteaKey();
    }

    @Override
    public EncryptType getEncryptType() {
        // EncryptionHelper receives this instance and derives the type from it.
        return EncryptionHelper.getEncryptType(this);
    }

    public void headerInject(Map<String, String> map) {

    }

    @Override
    public void appendOrEditParam(Map<String, String> map) {

    }
}
