package com.ralbetec.jalnoren.base.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.network.EncryptionHelper;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import encrypt.EncryptType;

import app.device2.TimeUtils2;

/***
 * 描述：业务请求的动态头
 */
@Keep
public class StoryBusinessXXTeaHeader extends BaseHeader {

    /**
     * 业务请求的动态头
     */
    public static final String BUSINESS_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader";
    private static String platform = "";

    /**
     * 给业务用的request注入头的方式
     *
     * @param requestUrl 网络请求路径
     * @param request    request对象
     */
    public static Request getAppendedParamsRequest(String requestUrl, Request request) {
        // Returns null if building the request throws IOException, so callers must check for null
        // before using the result.
        try {
            return new StoryBusinessXXTeaHeader().appendedParamsRequest(requestUrl, request);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptionHelper.getEncryptType(this);
    }

    /**
     * No-op: this header injects nothing of its own (the injectors' fields come in {@link #appendOrEditParam}).
     */
    public void headerInject(Map<String, String> headers) {

    }

    /**
     * The header injectors' fields (device ids, the signed-in account): the advice of HeaderInjectAspect, which no
     * weaver applies in this build, run in place.
     */
    @Override
    public void appendOrEditParam(Map<String, String> fieldsMap) {
        new BusinessXXTeaHeader().headerInject(fieldsMap);
    }

    /**
     * Creates a new header instance on each call to build the merged header map for web requests.
     */
    public static Map<String, String> getIpcWebMergeHeaderMap() {
        StoryBusinessXXTeaHeader webHeader = new StoryBusinessXXTeaHeader();
        return webHeader.getWebMergeHeaderMap();
    }

    /**
     * Unlike the analysis header, this header takes its product ID, secret and XXTEA key from
     * TimeUtils2. The ID is sent as a decimal string.
     */
    @Override
    public String getProductID() {
        return String.valueOf(TimeUtils2.getProductID());
    }

    @Override
    public String getSecretKey() {
        return TimeUtils2.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return TimeUtils2.getXxteaKey();
    }

}
