/*
 * Returns the analysis product id, secret key and XXTEA key from HeaderKeys, and fills an outgoing
 * header map. appendOrEditParam writes the push token fields, then runs the injectors of the
 * BusinessXXTeaHeader imported from the android.header package, SharjahHeader and XXTeaHeader on
 * the same map in that order. Map.put lets a later injector replace a value written earlier under
 * the same key.
 */
package com.ralbetec.jalnoren.base.header;

import android.support.annotation.Keep;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.android.push.PushDataHelper;
import com.ralbetec.jalnoren.android.sharjah.network.head.SharjahHeader;
import com.ralbetec.jalnoren.core.util.HeaderKeys;
import com.ralbetec.jalnoren.core.network.header.XXTeaHeader;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

@Keep
public class AnalysisXXTeaHeader extends BaseHeader {

    public static final String ANALYSIS_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.base.header.AnalysisXXTeaHeader";


    @Override
    public String getProductID() {
        return String.valueOf(HeaderKeys.getAnalysisProductId());
    }

    @Override
    public String getSecretKey() {
        return HeaderKeys.getAnalysisSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return HeaderKeys.getAnalysisXxteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> headMap) {
        headerInject(headMap);
        BusinessXXTeaHeader businessXXTeaHeader = new BusinessXXTeaHeader();
        businessXXTeaHeader.headerInject(headMap);
        SharjahHeader sharjahHeader = new SharjahHeader();
        sharjahHeader.headerInject(headMap);
        XXTeaHeader xxTeaHeader = new XXTeaHeader();
        xxTeaHeader.headerInject(headMap);

    }

    /**
     * A null map is skipped; only Token and TokenType are written here.
     */
    public void headerInject(Map<String, String> headMap) {
        if (headMap != null) {
            headMap.put("Token", PushDataHelper.getInstance().getPushRegId());
            headMap.put("TokenType", PushDataHelper.getInstance().getPushTokenType() + "");
        }
    }
}
