/*
 * Supplies the XXTea-encrypted dynamic header for analysis requests. It takes the product id,
 * XXTea key and secret key from SharjahProjectHelper, and the encrypt type from EncryptionHelper
 * for this instance. It injects no headers and edits no parameters of its own.
 */
package com.ralbetec.jalnoren.base.header;

import androidx.annotation.Keep;

import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.network.EncryptionHelper;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

import encrypt.EncryptType;

/***
 * 描述：数据分析的动态头--XXTea加密
 */
@Keep
public class StoryAnalysisXXTeaHeader extends BaseHeader {

    /**
     * 数据分析的动态头--XXTea加密
     */
    public static final String ANALYSIS_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.base.header.StoryAnalysisXXTeaHeader";

    @Override
    public EncryptType getEncryptType() {
        // The encrypt type is looked up for this instance rather than fixed in the class.
        return EncryptionHelper.getEncryptType(this);
    }

    public void headerInject(Map<String, String> headers) {

    }

    @Override
    public void appendOrEditParam(Map<String, String> fieldsMap) {

    }


    @Override
    public String getProductID() {
        return String.valueOf(SharjahProjectHelper.getProductID());
    }


    @Override
    public String getXXteaKey() {
        return SharjahProjectHelper.getXxteaKey();
    }


    @Override
    public String getSecretKey() {
        return SharjahProjectHelper.getSecretKey();
    }
}
