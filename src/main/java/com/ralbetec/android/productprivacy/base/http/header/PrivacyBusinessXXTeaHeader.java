/*
 * Supplies the secret key, product ID, XXTEA key and encryption type for a request header, reading
 * the first three from TimeUtils2 and asking EncryptionHelper for the type based on this instance.
 * The two map hooks leave the given map unchanged. @Keep keeps the class and its name through code
 * shrinking.
 */
package com.ralbetec.android.productprivacy.base.http.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.EncryptionHelper;

import java.util.Map;

import encrypt.EncryptType;

import app.device2.TimeUtils2;

@Keep
public class PrivacyBusinessXXTeaHeader  extends BaseHeader {
    public static final String XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.productprivacy.base.http.header.PrivacyBusinessXXTeaHeader";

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
        // Passes this header itself, so EncryptionHelper can derive the type from the keys
        // returned above.
        return EncryptionHelper.getEncryptType(this);
    }

    public void headerInject(Map<String, String> map) {

    }

    @Override
    public void appendOrEditParam(Map<String, String> map) {

    }
}
