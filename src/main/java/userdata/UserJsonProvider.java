package userdata;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.util.GsonUtils;

import cache.UserCache;

/** The signed-in user as JSON, for the request headers; null when nobody is signed in. */
public final class UserJsonProvider {

    private UserJsonProvider() {
    }

    public static String getCachedUserJson() {
        UserBean user = UserCache.getInstance().getUser();
        return user == null ? null : GsonUtils.toJson(user);
    }
}
