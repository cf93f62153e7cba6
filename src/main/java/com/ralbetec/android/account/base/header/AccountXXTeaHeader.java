/*
 * Builds the account request header: the encryption type, XXTea key, product ID and secret key
 * come from static helpers, and headerInject fills a caller-supplied map with product, login, VIP,
 * registration and session entries. Login and VIP entries come from a cached user JSON string
 * parsed into a UserBean, so when that string is empty or parses to null only ProductID and
 * SessionID are written. appendOrEditParam leaves the map as it is.
 */
package com.ralbetec.android.account.base.header;

import android.text.TextUtils;

import androidx.annotation.Keep;

import userdata.UserJsonProvider;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IHeaderInjectInterceptor;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.EncryptionHelper;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

import encrypt.EncryptType;
import session.SessionId;
import app.device2.TimeUtils2;

@Keep
public class AccountXXTeaHeader extends BaseHeader implements IHeaderInjectInterceptor {

    @Override
    public EncryptType getEncryptType() {
        // Delegates to EncryptionHelper, passing this header itself.
        return EncryptionHelper.getEncryptType(this);
    }

    @Override
    public String getXXteaKey() { return TimeUtils2.getXxteaKey(); }

    @Override
    public String getProductID() { return String.valueOf(TimeUtils2.getProductId()); }

    @Override
    public String getSecretKey() { return TimeUtils2.getSecretKey(); }

    @Override
    public void appendOrEditParam(Map<String, String> params) {

    }

    @Override
    public void headerInject(Map<String, String> params) {
        // A null map returns at once, so not even ProductID or SessionID is written.
        if (params == null) return;

        params.put("ProductID", getProductID());

        String userJson = UserJsonProvider.getCachedUserJson();
        if (!TextUtils.isEmpty(userJson)) {
            UserBean userBean = GsonUtils.fromJson(userJson, UserBean.class);
            if (userBean != null) {
                // IDs and stamps below zero are written as an empty string rather than a number;
                // for example accountId -1 gives AccountID "" while 0 gives "0".
                long accountId = userBean.getAccountID();
                long loginStamp = userBean.getLoginStamp();
                //AccountID
                params.put("AccountID", accountId > -1 ? String.valueOf(accountId) : "");
                //AccountIDSignature
                params.put("AccountIDSignature", userBean.getAccountIDSignature());
                //LoginStamp
                params.put("LoginStamp", loginStamp > -1 ? String.valueOf(loginStamp) : "");
                //LoginSignature
                params.put("LoginSignature", userBean.getLoginSignature());
                //LoginCode
                params.put("LoginCode", userBean.getLoginCode() != null ? userBean.getLoginCode() : "");

                //VIP信息
                params.put("VipEndTime", String.valueOf(userBean.getVipEndTime()));
                // The VIP and registration values are written through String.valueOf with no
                // sentinel check, so a negative value appears as-is even where AccountID was
                // blanked.
                params.put("VipStartTime", String.valueOf(userBean.getVipStartTime()));
                params.put("VipType", String.valueOf(userBean.getVipType()));
                params.put("VipRightsID", userBean.getVipRightsID());

                //账户注册时间
                params.put("RegisterDate", String.valueOf(userBean.getRegisterDate()));
                params.put("AppRegisterDate", String.valueOf(userBean.getAppRegisterDate()));
            }
        }

        //拼接上 SessionID
        String sessionId = SessionId.getSessionId();
        // Written last and outside the user block, so it is present whether or not a user was
        // cached; an earlier SessionID key in the map is replaced.
        params.put("SessionID", sessionId);
    }
}
