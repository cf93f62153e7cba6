/*
 * Builds the parameter map used as request headers for the SDK's network calls. appendOrEditParam
 * writes the SDK version, version ID, project ID, an optional stored submit token with its
 * platform and a fixed content type into the caller's map. It then merges device-init values that
 * were stored encrypted in preferences, and finally runs three other header injectors in a fixed
 * order, all writing into that same map. The constants hold this class's path and ready-made
 * header lines.
 */
package com.ralbetec.jalnoren.android.sharjah.network.head;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.sharjah.util.SharjahConfig;
import com.ralbetec.jalnoren.android.sharjah.store.SharjahSpStore;
import com.ralbetec.jalnoren.base.header.AnalysisXXTeaHeader;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.core.network.header.XXTeaHeader;
import com.ralbetec.jalnoren.core.util.EncryptUtil;

import encrypt.EncryptType;

import java.util.Map;

/**
 * desc   : Sharjah SDK 请求所用的可注入 Header
 */

public class SharjahHeader extends BaseHeader implements ISdkHeader {
    public static final String SHARJAH_HEADER_PATH = "com.ralbetec.jalnoren.android.sharjah.network.head.SharjahHeader";
    public static final String SHARJAH_HEADER = "dynamic-header:com.ralbetec.jalnoren.android.sharjah.network.head.SharjahHeader";
    public static final String SHARJAH_HEADER_ENCODING = "Content-Encoding:gzip";

    @Override
    public String getProductID() {
        return String.valueOf(SharjahConfig.getProductId());
    }

    @Override
    public String getSecretKey() {
        return SharjahConfig.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return SharjahConfig.getXXteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        // When params is null the fields below are skipped. headerInject then returns at once
        // through insertDeviceInitHeader's null check, but the three injectors after it are still
        // called with null.
        if (params != null) {
            params.put("SdkVer", SdkVer());
            params.put("SdkVerID", SdkVerID());
            params.put("ProjectID", String.valueOf(SharjahConfig.getProjectId()));
            String submitToken = SharjahSpStore.getInstance().get("spf_key_submit_token", "");
            int submitTokenPlatform = SharjahSpStore.getInstance().get("spf_key_submit_token_platform", -1);
            // Both stored values must be present for the token to be sent: a non-empty token and a
            // platform other than the -1 default. A token saved without its platform adds neither
            // Token nor TokenType.
            if (!TextUtils.isEmpty(submitToken) && submitTokenPlatform != -1) {
                params.put("Token", submitToken);
                params.put("TokenType", String.valueOf(submitTokenPlatform));
            }
            params.put("Content-Type", "application/octet-stream");
        }
        // This runs after the fields above, and putAll overwrites existing keys. A stored
        // device-init entry named "SdkVer", for example, would replace "1.3.0".
        headerInject(params);//SharjahSDK自己的Header

        BusinessXXTeaHeader businessHeader = new BusinessXXTeaHeader();
        businessHeader.headerInject(params);

        XXTeaHeader defaultHeader = new XXTeaHeader();
        defaultHeader.headerInject(params);

        AnalysisXXTeaHeader analysisHeader = new AnalysisXXTeaHeader();
        analysisHeader.headerInject(params);


    }


    @Override
    public String SdkVerID() {
        return String.valueOf(1300);
    }

    public void headerInject(Map<String, String> params) {
        insertDeviceInitHeader(params);
    }

    /**
     * The preference value is XXTEA ciphertext of a JSON object of strings. It is decrypted with
     * the configured XXTEA key and parsed into a map before merging. Any exception from decryption
     * or parsing is caught and printed, so params keeps only what was already in it.
     */
    public void insertDeviceInitHeader(Map<String, String> params) {
        if (params == null) {
            return;
        }
        try {
            String deviceInit = SharjahSpStore.getInstance().get("spf_key_device_init", "");
            if (!TextUtils.isEmpty(deviceInit)) {
                String deviceInitJson = EncryptUtil.decrypt(EncryptType.XXTEA, SharjahConfig.getXXteaKey(), deviceInit);
                Map<String, String> paramHeader = new Gson().fromJson(deviceInitJson, new TypeToken<Map<String, String>>() {
                }.getType());
                if (paramHeader != null && !paramHeader.isEmpty()) {
                    params.putAll(paramHeader);
                    // Clearing affects only the parsed map. The entries already copied into params
                    // by putAll stay there.
                    paramHeader.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String SdkVer() {
        return "1.3.0";
    }
}
