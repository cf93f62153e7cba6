/*
 * Returns the business product id, secret key and XXTEA key from HeaderKeys, and fills an outgoing
 * header map. appendOrEditParam first writes the push token and user identity values, then runs
 * the SharjahHeader, XXTeaHeader and AnalysisXXTeaHeader injectors on the same map in that order,
 * so a key put by a later injector replaces an earlier value under that key.
 */
package com.ralbetec.jalnoren.base.header;

import android.support.annotation.Keep;

import com.ralbetec.jalnoren.android.push.PushDataHelper;
import com.ralbetec.jalnoren.android.sharjah.network.head.SharjahHeader;
import com.ralbetec.jalnoren.base.helper.UserInfoHelper;
import com.ralbetec.jalnoren.core.util.HeaderKeys;
import com.ralbetec.jalnoren.core.network.header.XXTeaHeader;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

@Keep
public class BusinessXXTeaHeader extends BaseHeader {

    /**
     * The string is the prefix dynamic-header: followed by this class's fully qualified name.
     */
    public static final String BUSINESS_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.base.header.BusinessXXTeaHeader";

    @Override
    public String getProductID() {
        return String.valueOf(HeaderKeys.getBusinessProductId());
    }

    @Override
    public String getSecretKey() {
        return HeaderKeys.getBusinessSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return HeaderKeys.getBusinessXxteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> headMap) {
        headerInject(headMap);
        SharjahHeader sharjahHeader = new SharjahHeader();
        sharjahHeader.headerInject(headMap);
        XXTeaHeader xxTeaHeader = new XXTeaHeader();
        xxTeaHeader.headerInject(headMap);
        AnalysisXXTeaHeader analysisXXTeaHeader = new AnalysisXXTeaHeader();
        analysisXXTeaHeader.headerInject(headMap);
    }

    public void headerInject(Map<String, String> headMap) {
        if (headMap != null) {
            headMap.put("Token", PushDataHelper.getInstance().getPushRegId());
            // Appending an empty string turns the token type into text, since the map stores only
            // strings.
            headMap.put("TokenType", PushDataHelper.getInstance().getPushTokenType() + "");
            headMap.put("unionID", UserInfoHelper.getInstance().getUnionId());
            headMap.put("userCode", UserInfoHelper.getInstance().getUserCode());
        }

    }
}
