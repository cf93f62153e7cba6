package cache;

import android.text.TextUtils;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.util.GsonUtils;

import common.KeyValueStore;

import java.util.List;

/**
 * The signed-in account's user, kept across starts (as JSON in the "account" store), and its
 * babies as last loaded. A null user means nobody is signed in.
 */
public final class UserCache {

    private static final String STORE = "account";
    private static final String KEY_USER = "user";

    private static final UserCache INSTANCE = new UserCache();

    private UserBean user;
    private boolean loaded;
    private List<BabyInfo> babyList;

    private UserCache() {
    }

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public synchronized UserBean getUser() {
        if (!loaded) {
            loaded = true;
            String json = KeyValueStore.getInstance(STORE).getString(KEY_USER, "");
            if (!TextUtils.isEmpty(json)) {
                user = GsonUtils.fromJson(json, UserBean.class);
            }
        }
        return user;
    }

    public synchronized void setUser(UserBean user) {
        this.user = user;
        loaded = true;
        KeyValueStore.getInstance(STORE).putString(KEY_USER, user == null ? "" : GsonUtils.toJson(user));
    }

    public synchronized List<BabyInfo> getBabyList() {
        return babyList;
    }

    public synchronized void setBabyList(List<BabyInfo> babyList) {
        this.babyList = babyList;
    }

    /** Forgets the user and the babies (sign-out). */
    public synchronized void clear() {
        setUser(null);
        babyList = null;
    }
}
