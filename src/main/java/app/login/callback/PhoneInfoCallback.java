package app.login.callback;

import com.ralbetec.android.account.shanyan_nopage.bean.PhoneInfoBean;

/** Result of a phone number prefetch: the SDK's code and the number, null when none came. */
public interface PhoneInfoCallback {
    void onResult(int code, PhoneInfoBean phoneInfo);
}
