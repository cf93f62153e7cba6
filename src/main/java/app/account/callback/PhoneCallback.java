/*
 * Returns phone info, or an integer code and a message on failure.
 */
package app.account.callback;

import com.ralbetec.android.account.shanyan_nopage.bean.PhoneInfoBean;

public interface PhoneCallback {
    void onPhoneInfo(PhoneInfoBean phoneInfo);
    void onPhoneError(int code, String message);
}
