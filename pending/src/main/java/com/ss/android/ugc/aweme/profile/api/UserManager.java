/*
 * Keeps the signed-in account's profile as one shared in-memory User, mirrored to the "aweme_user"
 * SharedPreferences file: the constructor loads it, saveUser writes it back and clearUser wipes
 * it. Server calls run through TaskManager with a numeric message code. Calls that pass this
 * manager's own main-looper handler come back to handleMsg, which merges fetched users, runs the
 * login flow and reacts to server error codes by logging out. Profile edits take two steps: an
 * update method commits a field to the server, and an updateCur method changes the cached copy and
 * saves only the changed key. The flags mIsUpdated, mIsOutOfDate and mLeaveTime together decide in
 * shouldRefresh when the profile should be fetched again.
 */
package com.ss.android.ugc.aweme.profile.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.ralbetec.android.util.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.message.BasicNameValuePair;
import com.ss.android.http.legacy.message.HeaderGroup;
import com.ss.android.sdk.app.OnAccountRefreshListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.ugc.aweme.app.AppStateHolder;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.api.AwemeApi;
import com.ss.android.ugc.aweme.app.event.EventBuilder;
import com.ss.android.ugc.aweme.app.event.LogoutEvent;
import com.ss.android.ugc.aweme.base.TaskManager;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.base.event.LoginEvent;
import com.ss.android.ugc.aweme.base.event.UserBannedEvent;
import com.ss.android.ugc.aweme.base.event.UserUpdateEvent;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.framework.services.IWalletService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.framework.util.AppProvider;
import com.ss.android.ugc.aweme.login.loginlog.LoginLogger;
import com.ss.android.ugc.aweme.profile.model.AvatarUploadResult;
import com.ss.android.ugc.aweme.profile.model.BindModel;
import com.ss.android.ugc.aweme.profile.model.FollowerDetail;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.web.jsbridge.JsBridgeEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IHandler so mHandler, built with this instance, can deliver results to handleMsg.
 * Implements OnAccountRefreshListener so doLogout can receive the account SDK's outcome in
 * onAccountRefresh.
 */
public class UserManager implements WeakHandler.IHandler, OnAccountRefreshListener {
    /**
     * Volatile so that the unsynchronized first null check in inst() never sees a half-built
     * instance under double-checked locking.
     */
    private static volatile UserManager mUserManager;
    /**
     * Codes 0 to 5 are passed with the single-field commits in the update helpers. They reach only
     * the handler the caller supplies, because handleMsg has no case for them.
     */
    public static final int MESSAGE_NICKNAME_UPDATE = 0;
    public static final int MESSAGE_GENDER_UPDATE = 1;
    public static final int MESSAGE_SIGNATURE_UPDATE = 2;
    public static final int MESSAGE_BIRTHDAY_UPDATE = 3;
    public static final int MESSAGE_AVATAR_UPDATE = 4;
    public static final int MESSAGE_ALLOW_STATUS_UPDATE = 5;
    /**
     * Codes 111 to 120 tag the other background tasks. handleMsg acts on 112, 113, 114, 115 and
     * 117; the rest matter only to a caller-supplied handler.
     */
    public static final int MESSAGE_UPLOAD_AVATAR = 111;
    public static final int MESSAGE_USER = 112;
    public static final int MESSAGE_CHECK_IN = 113;
    private static final int MESSAGE_REGISTER_NOTICE = 114;
    private static final int MESSAGE_UPLOAD_CONTACTS = 115;
    public static final int MESSAGE_USER_ID_UPDATE = 116;
    public static final int MESSAGE_LOGIN_USER = 117;
    public static final int MESSAGE_USER_RECOMMEND_NEW_FRIENDS = 118;
    public static final int MESSAGE_WEIBO_BIND_STATUS_UPDATE = 119;
    public static final int MESSAGE_QUERY_WEIBO_INFO = 120;

    /**
     * Listeners that are told about a successful login. addOnUserLoginSuccessListener rejects
     * duplicates, so each listener is called at most once per login.
     */
    private List<OnUserLoginSuccessListener> listenerList = new ArrayList();
    /**
     * Loaded from the user_banned key at start-up. It is set by handleMsg on server error 9 and
     * cleared by queryUserSync, by a code-112 result and by logout.
     */
    private boolean isBanned;

    /**
     * Persisted together with the banned flag by setBanned, and reloaded in createUser.
     */
    private String mBannedPrompt;

    /**
     * Built from preferences in the constructor. resetUser blanks it in place, updateCurUser
     * merges into it, and setCurUser swaps in a new object.
     */
    private User mCurUser;

    /**
     * True once a server result has been merged or set. While it is false, shouldRefresh always
     * asks for a reload.
     */
    private boolean mIsUpdated;

    /**
     * Set from outside through userDataOutdate to force a reload. It is cleared by every merge, by
     * setCurUser and by resetUser.
     */
    private boolean mIsOutOfDate;

    /**
     * Wall-clock milliseconds when the user left, or -1 for none. At -1 the time rule in
     * shouldRefresh is switched off.
     */
    private long mLeaveTime;
    /**
     * Bound to the main looper, so results committed with this handler are handled on the UI
     * thread by handleMsg.
     */
    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * In-memory copy of the is_user_login preference. setLogin and saveUser write it back, and
     * logout only runs while it is true.
     */
    private boolean mIsLogin;
    /**
     * 3 * 60000 ms = 180000 ms, so three minutes away makes shouldRefresh ask for a reload.
     */
    private static final long REFRESH_DURATION = 3 * 60000;
    /**
     * Keys in the "aweme_user" preferences file. Several call sites use the same text as a literal
     * instead of the constant, so renaming a key means changing those literals too.
     */
    private static final String IS_USER_LOGIN = "is_user_login";
    private static final String UID = "uid";
    private static final String ALLOW_STATUS = "allow_status";
    private static final String AWEME_COUNT = "aweme_count";
    private static final String FOLLOW_STATUS = "allow_status";
    private static final String TOTAL_FAVORITE = "total_favorite";
    private static final String FOLLOWING_COUNT = "following_count";
    private static final String FOLLOWER_COUNT = "follower_count";
    private static final String FAVORITING_COUNT = "favoriting_count";
    private static final String REGISTER_STATUS = "register_status";
    private static final String THIRD_NAME = "third_name";
    private static final String HIDE_SEARCH = "hide_search";
    private static final String WEIBO_VERIFY = "weibo_verify";
    private static final String CUSTOM_VERIFY = "custom_verify";
    private static final String IS_VERIFIED = "is_verified";
    private static final String USER_BANNED_PROMPT = "user_banned_prompt";
    private static final String USER_BANNED = "user_banned";
    private static final String BIND_PHONE = "bind_phone";
    private static final String SHOW_RECOMMEND = "show_recommend";
    private static final String SYNC_TOUTIAO = "sync_to_toutiao";
    private static final String HIDE_LOCATION = "hide_loction";
    private static final String AWEME_USER = "aweme_user";
    private static final String AWEME_ID = "aweme_id";
    private static final String FOLLOWERS_DETAIL = "followers_detail";
    private static final String COMMERCE_USER_LEVEL = "commerce_user_level";
    private static final String COMMERCE_INFO = "commerce_info";
    private static final String ORIGINAL_MUSICIAN = "original_musician";
    private static final String ENTERPRISE_VERIFY = "enterprise_verify";
    private static final String FANS_COUNT = "fans_count";
    private static final String VERIFICATION_TYPE = "verification_type";
    /**
     * The public keys also serve as server field names in the update calls, for example "gender"
     * in updateGender and "unique_id" in updateId.
     */
    public static final String AVATAR_LARGER = "avatar_larger";
    public static final String AVATAR_MEDIUM = "avatar_medium";
    public static final String AVATAR_THUMB = "avatar_thumb";
    public static final String AVATAR_URI = "avatar_uri";
    public static final String GENDER = "gender";
    public static final String POD_ID = "poi_id";
    public static final String BIRTHDAY = "birthday";
    public static final String CITY = "city";
    public static final String SIGNATURE = "signature";
    public static final String STAR = "star";
    public static final String NICKNAME = "nickname";
    public static final String USER_ID = "unique_id";
    public static final String SHARE_INFO = "share_info";
    public static final String VERIFY_STATUS = "live_verify_status";
    public static final String CREATE_TIME = "create_time";
    public static final String SHARE_QR = "share_qr";
    public static final String SCHOOL_NAME = "school_name";
    public static final String SCHOOL_TYPE = "school_type";
    public static final String SCHOOL = "school_name";
    public static final String WITH_COMMERCE_ENTRY = "with_commerce_enty";
    public static final String WEIBO_APP_SCHEMA = "weibo_schema";
    public static final String WEIBO_WEB_URL = "weibo_url";
    public static final String WEIBO_NICKNAME = "weibo_name";
    public static final String WEIBO_BIND_STATUS = "is_binded_weibo";
    public static final String WEIBO_UID = "uid";
    public static final String WEIBO_ACCESS_TOKEN = "access_token";
    public static final String AUTHORITY_STATUS = "authority_status";
    public static final String STORY_COUNT = "story_count";
    /**
     * isOldUser compares the cached create time with this same value, written there as a literal.
     */
    public static final long NEW_USER_DIVIDE_TIME = 1506787200;

    /**
     * Called from onUserLoginSuccess with the freshly fetched user, before that user is merged
     * into the cached copy.
     */
    public interface OnUserLoginSuccessListener {
        void onLoginSuccess(User user);
    }

    // Bit 1 of the authority status marks goods authorization.
    private boolean isGoodsAuthed(User user) {
        // Example: authority status 6 (binary 110) shifted right once is 3, and 3 & 1 = 1, so
        // true; status 5 (binary 101) gives 2 & 1 = 0, so false.
        return ((user.getAuthorityStatus() >> 1) & 1) == 1;
    }

    /**
     * The wallet service is looked up at call time and may be absent, so a null result simply
     * skips the clear.
     */
    private void clearWallet() {
        IWalletService iWalletService = (IWalletService) ServiceManager.get().getService(IWalletService.class);
        if (iWalletService != null) {
            iWalletService.clearWallet();
        }
    }

    /**
     * Private, so inst() is the only way to get an instance; the cached profile is loaded
     * immediately.
     */
    private UserManager() {
        createUser();
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two racing threads from each building one.
     */
    public static UserManager inst() {
        if (mUserManager == null) {
            synchronized (UserManager.class) {
                if (mUserManager == null) {
                    mUserManager = new UserManager();
                }
            }
        }
        return mUserManager;
    }

    /**
     * Synchronized with remove, so two threads cannot both pass the contains check and add the
     * same listener twice.
     */
    public synchronized void addOnUserLoginSuccessListener(OnUserLoginSuccessListener onUserLoginSuccessListener) {
        if (!this.listenerList.contains(onUserLoginSuccessListener)) {
            this.listenerList.add(onUserLoginSuccessListener);
        }
    }

    public synchronized void removeOnUserLoginSuccessListener(OnUserLoginSuccessListener onUserLoginSuccessListener) {
        if (this.listenerList.contains(onUserLoginSuccessListener)) {
            this.listenerList.remove(onUserLoginSuccessListener);
        }
    }

    /**
     * Entries are called in the order they were added; null entries are skipped.
     */
    public void onUserLoginSuccess(User user) {
        for (OnUserLoginSuccessListener onUserLoginSuccessListener : this.listenerList) {
            if (onUserLoginSuccessListener != null) {
                onUserLoginSuccessListener.onLoginSuccess(user);
            }
        }
    }

    /**
     * Rebuilds every in-memory field from the preferences file. A missing key falls back to its
     * default, so a fresh install yields an empty, logged-out user with allow status 1.
     */
    private void createUser() {
        this.mIsUpdated = false;
        this.mIsOutOfDate = false;
        this.mLeaveTime = -1L;
        SharedPreferences sharedPreferences = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0);
        this.mIsLogin = sharedPreferences.getBoolean(IS_USER_LOGIN, false);
        this.mCurUser = new User();
        this.mCurUser.setUid(sharedPreferences.getString("uid", ""));
        this.mCurUser.setShortId(sharedPreferences.getString(AWEME_ID, ""));
        this.mCurUser.setNickname(sharedPreferences.getString("nickname", ""));
        this.mCurUser.setGender(sharedPreferences.getInt("gender", 0));
        this.mCurUser.setSignature(sharedPreferences.getString("signature", ""));
        this.mCurUser.setVerified(sharedPreferences.getBoolean(IS_VERIFIED, false));
        this.mCurUser.setFollowStatus(sharedPreferences.getInt("allow_status", 0));
        this.mCurUser.setAwemeCount(sharedPreferences.getInt(AWEME_COUNT, 0));
        this.mCurUser.setFollowingCount(sharedPreferences.getInt(FOLLOWING_COUNT, 0));
        this.mCurUser.setFollowerCount(sharedPreferences.getInt(FOLLOWER_COUNT, 0));
        this.mCurUser.setTotalFavorited(sharedPreferences.getInt("total_favorite", 0));
        this.mCurUser.setBirthday(sharedPreferences.getString("birthday", "1995-01-01"));
        this.mCurUser.setFavoritingCount(sharedPreferences.getInt(FAVORITING_COUNT, 0));
        // Allow status defaults to 1 here, the same value resetUser restores, so a reset user and
        // a never-saved user agree.
        this.mCurUser.setAllowStatus(sharedPreferences.getInt("allow_status", 1));
        this.mCurUser.setRegisterStatus(sharedPreferences.getInt(REGISTER_STATUS, 0));
        this.mCurUser.setThirdName(sharedPreferences.getString(THIRD_NAME, ""));
        this.mCurUser.setHideSearch(sharedPreferences.getBoolean(HIDE_SEARCH, false));
        this.mCurUser.setWeiboVerify(sharedPreferences.getString("weibo_verify", ""));
        this.mCurUser.setCustomVerify(sharedPreferences.getString(CUSTOM_VERIFY, ""));
        this.mCurUser.setUniqueId(sharedPreferences.getString(USER_ID, ""));
        this.mCurUser.setBindPhone(sharedPreferences.getString(BIND_PHONE, ""));
        this.mCurUser.setCreateTime(sharedPreferences.getLong(CREATE_TIME, 0L));
        this.isBanned = sharedPreferences.getBoolean(USER_BANNED, false);
        this.mCurUser.setNeedRecommend(sharedPreferences.getBoolean(SHOW_RECOMMEND, false));
        this.mBannedPrompt = sharedPreferences.getString(USER_BANNED_PROMPT, "");
        this.mCurUser.setWeiboNickname(sharedPreferences.getString(WEIBO_NICKNAME, ""));
        this.mCurUser.setBindedWeibo(sharedPreferences.getBoolean(WEIBO_BIND_STATUS, false));
        this.mCurUser.setWeiboUrl(sharedPreferences.getString(WEIBO_WEB_URL, ""));
        this.mCurUser.setWeiboSchema(sharedPreferences.getString(WEIBO_APP_SCHEMA, ""));
        this.mCurUser.setSchoolName(sharedPreferences.getString("school_name", ""));
        // -1 is the default for a missing key, unlike the 0 that getVerifyStatus returns when
        // there is no user at all.
        this.mCurUser.verifyStatus = sharedPreferences.getInt(VERIFY_STATUS, -1);
        this.mCurUser.setAuthorityStatus(sharedPreferences.getLong(AUTHORITY_STATUS, 0L));
        this.mCurUser.setWithCommerceEntry(sharedPreferences.getBoolean(WITH_COMMERCE_ENTRY, false));
        this.mCurUser.setVerificationType(sharedPreferences.getInt("verification_type", 0));
        this.mCurUser.setEnterpriseVerifyReason(sharedPreferences.getString(ENTERPRISE_VERIFY, ""));
        this.mCurUser.setCommerceUserLevel(sharedPreferences.getInt(COMMERCE_USER_LEVEL, 0));
        // The avatars are stored as JSON text and parsed back into UrlModel. Any parse failure, or
        // an empty URL list below, lands in the catch block.
        try {
            this.mCurUser.setAvatarThumb((UrlModel) JSON.parseObject(sharedPreferences.getString(AVATAR_THUMB, ""), UrlModel.class));
            this.mCurUser.setAvatarMedium((UrlModel) JSON.parseObject(sharedPreferences.getString(AVATAR_MEDIUM, ""), UrlModel.class));
            this.mCurUser.setAvatarLarger((UrlModel) JSON.parseObject(sharedPreferences.getString(AVATAR_LARGER, ""), UrlModel.class));
            UrlModel avatarMedium = this.mCurUser.getAvatarMedium();
            if (avatarMedium != null && Fresco.hasBeenInitialized()) {
                // get(0) throws on an empty URL list, and that exception is caught below like a
                // parse error.
                Uri parse = Uri.parse(avatarMedium.getUrlList() == null ? "" : avatarMedium.getUrlList().get(0));
                Fresco.getImagePipeline().l(g.e.h.n.b.a(parse), this);
            }
        } catch (Exception e2) {
            Context app = AppProvider.getApp();
            SharedPreferences.Editor edit = app.getSharedPreferences(AWEME_USER, 0).edit();
            edit.putString(SHARE_INFO, "");
            edit.putString(AVATAR_LARGER, "");
            edit.putString(AVATAR_THUMB, "");
            edit.putString(AVATAR_MEDIUM, "");
            SharedPrefsEditorCompat.apply(edit);
            e2.printStackTrace();
        }
        // Runs whether or not the first block failed. If Fresco has not been initialized the
        // method just ends, and any exception is only printed, so construction never fails because
        // of avatar data.
        try {
            if (!Fresco.hasBeenInitialized()) {
                return;
            }
            UrlModel avatarMedium2 = this.mCurUser.getAvatarMedium();
            if (avatarMedium2 != null) {
                Uri parse2 = Uri.parse(avatarMedium2.getUrlList() == null ? "" : avatarMedium2.getUrlList().get(0));
                Fresco.getImagePipeline().l(g.e.h.n.b.a(parse2), this);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public void clearCookies() {
        // createInstance must run before CookieSyncManager.getInstance, which throws if no
        // instance was created; the sync then flushes the removal.
        CookieSyncManager.createInstance(AwemeApplication.getApplication());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Writes only the login flag, leaving every profile key untouched.
     */
    public void saveLoginInfo() {
        SharedPreferences.Editor edit = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0).edit();
        edit.putBoolean(IS_USER_LOGIN, this.mIsLogin);
        SharedPrefsEditorCompat.apply(edit);
    }

    /**
     * Memory and preferences change together, so a restart reads back the same login state through
     * createUser.
     */
    public void setLogin(boolean z) {
        this.mIsLogin = z;
        saveLoginInfo();
    }

    /**
     * Must be in System.currentTimeMillis units, because shouldRefresh subtracts it from that
     * clock. Passing -1 turns the time rule off.
     */
    public void updateLeaveTime(long j) {
        this.mLeaveTime = j;
    }

    /**
     * Example: updated, not out of date, left at t and checked at t + 200000 ms, so 200000 >=
     * 180000 gives true; checked at t + 100000 gives false. mIsOutOfDate or a false mIsUpdated
     * each force true on their own.
     */
    public boolean shouldRefresh() {
        return !this.mIsUpdated || (this.mLeaveTime >= 0 && System.currentTimeMillis() - this.mLeaveTime >= REFRESH_DURATION) || this.mIsOutOfDate;
    }

    public void userDataOutdate(boolean z) {
        this.mIsOutOfDate = z;
    }

    /**
     * Runs on mHandler with code 113, so its outcome goes through handleMsg.
     */
    public void checkIn() {
        TaskManager.inst().commit(this.mHandler, new Callable<Object>() {
            @Override
            public Object call() {
                return AwemeApi.executeGet("https://api.example/v1/check/in/", (Class) null, (String) null,
                        (HeaderGroup) null);
            }
        }, 113);
    }

    /**
     * No handler is passed; logout fires this after the local state has already been cleared.
     */
    public void checkOut() {
        TaskManager.inst().commit(null, new Callable<Object>() {
            @Override
            public Object call() {
                return AwemeApi.executeGet("https://api.example/v1/check/out/", (Class) null, (String) null,
                        (HeaderGroup) null);
            }
        }, 113);
    }

    /**
     * Blanks the existing User object in place rather than replacing it, so code holding a
     * reference to it sees the blank values. Neither the login flag nor the preferences are
     * touched here.
     */
    private void resetUser() {
        this.mIsUpdated = false;
        this.mIsOutOfDate = false;
        this.mLeaveTime = -1L;
        this.mCurUser.setUid("");
        this.mCurUser.setShortId("");
        this.mCurUser.setNickname("");
        this.mCurUser.setGender(0);
        this.mCurUser.setSignature("");
        this.mCurUser.setAvatarLarger(null);
        this.mCurUser.setAvatarThumb(null);
        this.mCurUser.setAvatarMedium(null);
        this.mCurUser.setVerified(false);
        this.mCurUser.setFollowStatus(0);
        this.mCurUser.setAwemeCount(0);
        this.mCurUser.setFollowingCount(0);
        this.mCurUser.setFollowerCount(0);
        this.mCurUser.setTotalFavorited(0L);
        this.mCurUser.setFavoritingCount(0);
        this.mCurUser.setBirthday("");
        this.mCurUser.setRegisterStatus(0);
        this.mCurUser.setAllowStatus(1);
        this.mCurUser.setThirdName("");
        this.mCurUser.setHideSearch(false);
        this.mCurUser.setWeiboVerify("");
        this.mCurUser.setCustomVerify("");
        this.mCurUser.setUniqueId("");
        this.mCurUser.setCommerceUserLevel(0);
        this.mCurUser.setBindPhone("");
        this.mCurUser.setCreateTime(0L);
        this.mCurUser.setBindedWeibo(false);
        this.mCurUser.setWeiboNickname("");
        this.mCurUser.setWeiboUrl("");
        this.mCurUser.setWeiboSchema("");
        this.mCurUser.setSchoolName("");
        this.mCurUser.setAuthorityStatus(0L);
        this.mCurUser.setWithCommerceEntry(false);
        this.mCurUser.setVerificationType(0);
        this.mCurUser.setEnterpriseVerifyReason("");
        this.mCurUser.setFansCount(0);
        this.mCurUser.setFollowerDetailList(null);
        // Also sets the shared wallet state to false alongside the profile reset.
        AppStateHolder.getInstance().walletState.setValue(Boolean.FALSE);
    }

    /**
     * Order: in-memory flags and fields, then the wallet, then the preferences file.
     */
    public void clearUser() {
        this.mIsUpdated = false;
        this.mIsLogin = false;
        resetUser();
        clearWallet();
        SharedPreferences.Editor edit = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0).edit();
        // clear removes every key in the file, including the banned flag and prompt, so the next
        // createUser starts from defaults.
        edit.clear();
        edit.apply();
    }

    /**
     * Code 112: when mHandler is the handler, handleMsg merges the result through updateCurUser;
     * with any other handler the caller must handle it.
     */
    public void queryUser(Handler handler) {
        queryUser(handler, "https://api.example/v1/user/", 112);
    }

    /**
     * The id is formatted into the path as a decimal number with %d.
     */
    public void queryUserWithId(Handler handler, long j) {
        queryUser(handler, String.format(Locale.getDefault(), "https://api.example/v1/user/%d/", Long.valueOf(j)), 112);
    }

    /**
     * Commits one field to the server in the background. The result goes to the given handler
     * under the given code; nothing here changes the cached user, which is what the updateCur
     * methods do.
     */
    private void update(Handler handler, final String key, final String value, int what) {
        TaskManager.inst().commit(handler, new Callable<Object>() {
            @Override
            public Object call() throws IOException, JSONException {
                return UserApi.commitUserField(key, value);
            }
        }, what);
    }

    /**
     * Same request as queryUser(handler) but delivered to mHandler, so handleMsg merges the
     * fetched user automatically.
     */
    public void queryUser() {
        queryUser(this.mHandler, "https://api.example/v1/user/", 112);
    }

    /**
     * Same flow as update, but tagged MESSAGE_USER_ID_UPDATE (116) for the caller's handler.
     */
    public void updateId(Handler handler, final String str) {
        TaskManager.inst().commit(handler, new Callable<Object>() {
            @Override
            public Object call() throws IOException, JSONException {
                return UserApi.commitUserField(USER_ID, str);
            }
        }, MESSAGE_USER_ID_UPDATE);
    }

    public void updateGender(Handler handler, int i) {
        update(handler, "gender", String.valueOf(i), 1);
    }

    public void updateAvatarUri(Handler handler, String str) {
        update(handler, "avatar_uri", str, 4);
    }

    public void updateBirthday(Handler handler, String str) {
        update(handler, "birthday", str, 3);
    }

    public void updateNickName(Handler handler, String str) {
        update(handler, "nickname", str, 0);
    }

    public void updateSignature(Handler handler, String str) {
        update(handler, "signature", String.valueOf(str), 2);
    }

    public void updateAllowStatus(Handler handler, int i) {
        update(handler, "allow_status", String.valueOf(i), 5);
    }

    public void syncWeiboBindStatus(Handler handler, boolean z) {
        // The flag is sent as "1" for true and "0" for false.
        update(handler, WEIBO_BIND_STATUS, String.valueOf(z ? 1 : 0), MESSAGE_WEIBO_BIND_STATUS_UPDATE);
    }

    /**
     * Login completion. Banned is cleared, listeners see the new user, the user is merged and the
     * login flag saved, and then the login and bridge events are built. Listeners run before the
     * merge, so during their callback getCurUser may still show the previous profile.
     */
    public void queryUserSync(final User user) {
        this.isBanned = false;
        onUserLoginSuccess(user);
        updateCurUser(user);
        inst().setLogin(true);
        org.greenrobot.eventbus.c.c().o(new LoginEvent());
        JSONObject jSONObject = new JSONObject();
        // Built after updateCurUser, so user_id is the uid already merged into the cached user.
        try {
            jSONObject.put("code", 1);
            jSONObject.put("user_id", inst().getCurUser().getUid());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        org.greenrobot.eventbus.c.c().o(new JsBridgeEvent("userLogin", jSONObject));
    }

    /**
     * The URL arrives fully built with its query parameters, and the response is parsed as a
     * BindModel.
     */
    private void queryUserWeiboInfo(final Handler handler, final String str, final int i) {
        TaskManager.inst().commit(handler, new Callable<BindModel>() {
            @Override
            public BindModel call() {
                return (BindModel) AwemeApi.executeGet(str, BindModel.class, null, null);
            }
        }, i);
    }

    /**
     * Writes one int key without touching the in-memory user. The null check only skips the write;
     * it is kept in all three overloads.
     */
    private void saveUser(String str, int i) {
        if (this.mCurUser == null) {
            return;
        }
        SharedPreferences.Editor edit = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0).edit();
        edit.putInt(str, i);
        SharedPrefsEditorCompat.apply(edit);
    }

    private void saveUser(String str, String str2) {
        if (this.mCurUser == null) {
            return;
        }
        SharedPreferences.Editor edit = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0).edit();
        edit.putString(str, str2);
        SharedPrefsEditorCompat.apply(edit);
    }

    private void saveUser(String str, boolean z) {
        if (this.mCurUser == null) {
            return;
        }
        SharedPreferences.Editor edit = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0).edit();
        edit.putBoolean(str, z);
        SharedPrefsEditorCompat.apply(edit);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike; either one falls back to the account SDK's
     * numeric id, turned into text.
     */
    public String getCurUserId() {
        if (TextUtils.isEmpty(this.mCurUser.getUid())) {
            return String.valueOf(SpipeData.instance().getUserId());
        }
        return this.mCurUser.getUid();
    }

    /**
     * Like the other updateCur setters, it saves and marks the data updated only when the value
     * really changed, so repeated calls with the same id write nothing.
     */
    public void updateCurUserId(String str) {
        if (!TextUtils.equals(this.mCurUser.getUniqueId(), str)) {
            this.mCurUser.setUniqueId(str);
            this.mIsUpdated = true;
            saveUser(USER_ID, str);
        }
    }

    public void updateCurNickname(String str) {
        if (!TextUtils.equals(this.mCurUser.getNickname(), str)) {
            this.mCurUser.setNickname(str);
            this.mIsUpdated = true;
            saveUser("nickname", str);
        }
    }

    /**
     * Unlike the setters around it, this always writes and does not set mIsUpdated.
     */
    public void updateCurHideSearch(boolean z) {
        this.mCurUser.setHideSearch(z);
        saveUser(HIDE_SEARCH, z);
    }

    public void updateCurGender(int i) {
        if (this.mCurUser.getGender() != i) {
            this.mCurUser.setGender(i);
            this.mIsUpdated = true;
            saveUser("gender", i);
        }
    }

    public void updateCurSignature(String str) {
        if (!TextUtils.equals(this.mCurUser.getSignature(), str)) {
            this.mCurUser.setSignature(str);
            this.mIsUpdated = true;
            saveUser("signature", str);
        }
    }

    public void updateCurBirthday(String str) {
        if (!TextUtils.equals(this.mCurUser.getBirthday(), str)) {
            this.mCurUser.setBirthday(str);
            this.mIsUpdated = true;
            saveUser("birthday", str);
        }
    }

    /**
     * Always writes the value, and does not mark the profile updated.
     */
    public void updateCurAllowStatus(int i) {
        this.mCurUser.setAllowStatus(i);
        saveUser("allow_status", i);
    }

    /**
     * Replaces all three avatars when any cached avatar is null, or when none of the three cached
     * URIs equals its new one; if any one URI still matches, nothing changes. All three arguments
     * must be non-null, since they are dereferenced.
     */
    public void updateCurAvatar(UrlModel urlModel, UrlModel urlModel2, UrlModel urlModel3) {
        if (this.mCurUser.getAvatarThumb() == null || this.mCurUser.getAvatarMedium() == null || this.mCurUser.getAvatarLarger() == null || !(TextUtils.equals(this.mCurUser.getAvatarThumb().getUri(), urlModel.getUri()) || TextUtils.equals(this.mCurUser.getAvatarMedium().getUri(), urlModel2.getUri()) || TextUtils.equals(this.mCurUser.getAvatarLarger().getUri(), urlModel3.getUri()))) {
            this.mCurUser.setAvatarThumb(urlModel);
            this.mCurUser.setAvatarMedium(urlModel2);
            this.mCurUser.setAvatarLarger(urlModel3);
            SharedPreferences.Editor edit = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0).edit();
            // Stored here through toString, while saveUser stores avatars through
            // UrlModel.toJsonString.
            edit.putString(AVATAR_THUMB, urlModel.toString());
            edit.putString(AVATAR_MEDIUM, urlModel2.toString());
            edit.putString(AVATAR_LARGER, urlModel3.toString());
            SharedPrefsEditorCompat.apply(edit);
        }
    }

    /**
     * Adds a delta to the cached count and saves the result; for example 10 with -1 stores 9. The
     * same rule holds for the three counters that follow.
     */
    public void updateCurFollowingCount(int i) {
        int followingCount = this.mCurUser.getFollowingCount() + i;
        this.mCurUser.setFollowingCount(followingCount);
        saveUser(FOLLOWING_COUNT, followingCount);
    }

    public void updateCurFollowerCount(int i) {
        int followerCount = this.mCurUser.getFollowerCount() + i;
        this.mCurUser.setFollowerCount(followerCount);
        saveUser(FOLLOWER_COUNT, followerCount);
    }

    public void updateCurAwemeCount(int i) {
        int awemeCount = this.mCurUser.getAwemeCount() + i;
        this.mCurUser.setAwemeCount(awemeCount);
        saveUser(AWEME_COUNT, awemeCount);
    }

    public void updateCurFavoritingCount(int i) {
        int favoritingCount = this.mCurUser.getFavoritingCount() + i;
        this.mCurUser.setFavoritingCount(favoritingCount);
        saveUser(FAVORITING_COUNT, favoritingCount);
    }

    public User getCurUser() {
        return this.mCurUser;
    }

    /**
     * Replaces the whole object rather than merging, marks it fresh and saves every field through
     * saveUser.
     */
    public void setCurUser(User user) {
        this.mCurUser = user;
        this.mIsUpdated = true;
        this.mIsOutOfDate = false;
        this.mLeaveTime = -1L;
        saveUser();
    }

    /**
     * False when there is no cached user; otherwise the User object decides.
     */
    public boolean isMe() {
        User user = this.mCurUser;
        return user != null && user.isMe();
    }

    public boolean hasUpdated() {
        return this.mIsUpdated;
    }

    public boolean isLogin() {
        return this.mIsLogin;
    }

    /**
     * Runs on the main thread for tasks that were committed with mHandler. Exceptions are handled
     * first and always end the call, so the switch below only ever sees successful results.
     */
    @Override
    public void handleMsg(Message message) {
        if (message.obj instanceof Exception) {
            if (message.obj instanceof ApiServerException) {
                int errorCode = ((ApiServerException) message.obj).getErrorCode();
                // Code 8 logs out locally through logout(), which is skipped when already logged
                // out, and then a LogoutEvent is built.
                if (errorCode == 8) {
                    logout();
                    org.greenrobot.eventbus.c.c().l(new LogoutEvent());
                    return;
                } else if (errorCode != 9) {
                    return;
                } else {
                    // Code 9 marks the user banned and records monitor and login logs. doLogout
                    // then hands the logout to the account SDK, which answers in onAccountRefresh.
                    this.isBanned = true;
                    org.greenrobot.eventbus.c.c().l(new UserBannedEvent());
                    TerminalMonitor.monitorCommonLog("aweme_user_logout", "", new EventBuilder().addValuePair("errorDesc", "user_banned").build());
                    LoginLogger.getInstance().sendLog("user_banned", "", false, "user_login_out");
                    doLogout();
                    return;
                }
            }
            return;
        }
        switch (message.what) {
            // A successful profile fetch clears the banned flag before merging.
            case 112:
                this.isBanned = false;
                updateCurUser((User) message.obj);
                return;
            case 113:
                handleCheckUser(message);
                return;
            case 114:
                handleRegisterNotice(message);
                return;
            case 115:
                handleUploadContacts(message);
                return;
            // Result of loginQueryUser: runs the full login completion rather than a plain merge.
            case 117:
                queryUserSync((User) message.obj);
                return;
            default:
                return;
        }
    }

    public boolean isBanned() {
        return this.isBanned;
    }

    public String getBannedPrompt() {
        return this.mBannedPrompt;
    }

    /**
     * z2 ends up true when either the flag or the prompt changed. Example: stored false and "a";
     * setBanned(false, "a") writes nothing, while setBanned(true, "a") writes both keys.
     */
    public void setBanned(boolean z, String str) {
        boolean z2 = true;
        boolean z3 = false;
        if (this.isBanned != z) {
            this.isBanned = z;
            z3 = true;
        }
        if (StringUtils.equal(this.mBannedPrompt, str)) {
            z2 = z3;
        } else {
            this.mBannedPrompt = str;
        }
        if (z2) {
            SharedPreferences.Editor edit = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0).edit();
            edit.putBoolean(USER_BANNED, this.isBanned);
            // Writes the argument itself, which equals mBannedPrompt at this point in either
            // branch.
            edit.putString(USER_BANNED_PROMPT, str);
            SharedPrefsEditorCompat.apply(edit);
        }
    }

    /**
     * Changes memory only; the persisted user_banned key stays as it was and is read again by the
     * next createUser.
     */
    public void clearBannedStated() {
        this.isBanned = false;
    }

    /**
     * The listener must be registered before logout is requested so the SDK's answer reaches
     * onAccountRefresh.
     */
    public void doLogout() {
        SpipeData.instance().addAccountListener(this);
        SpipeData.instance().logout();
    }

    /**
     * A no-op while logged out. clearUser sets mIsLogin to false, so a second call does nothing.
     * The checkout request is sent after the local data has been cleared.
     */
    public void logout() {
        if (!this.mIsLogin) {
            return;
        }
        clearUser();
        checkOut();
        clearCookies();
        this.isBanned = false;
    }

    /**
     * Removes itself first, so each doLogout gets exactly one callback. Only a true result clears
     * local data and opens the car-play main screen.
     */
    @Override
    public void onAccountRefresh(boolean z, int i) {
        SpipeData.instance().removeAccountListener(this);
        if (z) {
            inst().logout();
            org.greenrobot.eventbus.c.c().l(new LogoutEvent());
            Intent intent = new Intent(GlobalContext.getContext(), CarPlayMainActivity.class);
            intent.setFlags(268435456);
            // The screen is started only when there is a current activity; otherwise only the
            // local logout runs.
            Activity currentActivity = AwemeApplication.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(intent);
            }
        }
    }

    /**
     * A missing user counts as old. A create time of 0, the default after a reset or a missing
     * key, is below the cutoff, so such users also count as old.
     */
    public boolean isOldUser() {
        User user = this.mCurUser;
        if (user != null) {
            return user.getCreateTime() < 1506787200;
        }
        return true;
    }

    private void handleCheckUser(Message message) {
        if (message.obj instanceof ApiServerException) {
            ApiServerException apiServerException = (ApiServerException) message.obj;
            if (apiServerException.getErrorCode() == 9) {
                this.isBanned = true;
            }
        }
    }

    private void handleRegisterNotice(Message message) {
    }

    private void handleUploadContacts(Message message) {
    }

    /**
     * The phone number is sent only when non-empty; login_type is always sent. The result comes
     * back as code 114 through mHandler.
     */
    public void registerNotice(final String str, final int i) {
        TaskManager.inst().commit(this.mHandler, new Callable<Object>() {
            @Override
            public Object call() throws IOException, JSONException {
                ArrayList arrayList = new ArrayList();
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(new BasicNameValuePair("phone_number", str));
                }
                arrayList.add(new BasicNameValuePair("login_type", String.valueOf(i)));
                return AwemeApi.executePost("https://api.example/v1/friend/register/notice/", arrayList, null, null);
            }
        }, 114);
    }

    public void uploadContacts(Handler handler, int i) {
    }

    public void uploadContacts() {
    }

    /**
     * Returns an empty string instead of null when there is no cached user.
     */
    public String getVerifyInfo() {
        User user = this.mCurUser;
        if (user != null) {
            return user.getVerifyInfo();
        }
        return "";
    }

    /**
     * Returns 0 for a missing user, whereas a user loaded without the preference key holds -1.
     */
    public int getVerifyStatus() {
        User user = this.mCurUser;
        if (user != null) {
            return user.verifyStatus;
        }
        return 0;
    }

    public boolean isWithCommerceEntry() {
        User user = this.mCurUser;
        return user != null && user.isWithCommerceEntry();
    }

    /**
     * False when there is no cached user; otherwise the goods bit from isGoodsAuthed decides.
     */
    public boolean getAuthGoods() {
        User user = this.mCurUser;
        return user != null && isGoodsAuthed(user);
    }

    /**
     * Each map entry is added as a URL query parameter. The parsed BindModel goes to the caller's
     * handler under code 120, which handleMsg does not act on.
     */
    public void queryUserWeiboInfo(Handler handler, Map<String, String> map) {
        UrlBuilder urlBuilder = new UrlBuilder("https://api.example/v1/weibo/bind/");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            urlBuilder.addParam(entry.getKey(), entry.getValue());
        }
        queryUserWeiboInfo(handler, urlBuilder.toString(), 120);
    }

    /**
     * Sends the current uid first, followed by each map entry, and parses the "user" field of the
     * reply into a User. With mHandler as the handler, code 112 makes handleMsg merge it.
     */
    public void updateUserInfo(Handler handler, final Map<String, String> map) {
        TaskManager.inst().commit(handler, new Callable<Object>() {
            @Override
            public Object call() throws IOException, JSONException {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new BasicNameValuePair("uid", UserManager.inst().getCurUserId()));
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    arrayList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                return (User) AwemeApi.executePost("https://api.example/v1/commit/user/", arrayList, User.class, "user");
            }
        }, 112);
    }

    /**
     * Uploads the file at the given path with the given numeric argument and name. The "data" part
     * of the reply is parsed into an AvatarUploadResult and delivered as code 111.
     */
    public void uploadAvatar(Handler handler, final String str, final int i, final String str2) {
        TaskManager.inst().commit(handler, new Callable<Object>() {
            @Override
            public Object call() throws IOException, JSONException {
                if (String.class.equals(AvatarUploadResult.class)) {
                    return AwemeApi.uploadFile(str, i, str2, AwemeApi.StringParser.getInstance(), "data");
                }
                return AwemeApi.uploadFile(str, i, str2, new AwemeApi.ModelParser(AvatarUploadResult.class), "data");
            }
        }, 111);
    }

    /**
     * Merges a server user into the cached one field by field. z records whether anything changed,
     * and only then is the whole profile saved. Fields not compared here, such as allow status,
     * register status and third name, keep their cached values.
     */
    public void updateCurUser(User user) {
        boolean z;
        // These run before the null check, so even a null user clears the out-of-date flag and the
        // leave time.
        this.mIsOutOfDate = false;
        this.mLeaveTime = -1L;
        if (user == null) {
            return;
        }
        // With no cached user the incoming object is adopted and z starts true, so the following
        // comparisons all match and the result is saved.
        if (this.mCurUser == null) {
            this.mCurUser = user;
            z = true;
        } else {
            z = false;
        }
        if (this.mCurUser.getTotalFavorited() != user.getTotalFavorited()) {
            this.mCurUser.setTotalFavorited(user.getTotalFavorited());
            z = true;
        }
        if (!TextUtils.equals(this.mCurUser.getUid(), user.getUid())) {
            this.mCurUser.setUid(user.getUid());
            z = true;
        }
        if (!StringUtils.equal(this.mCurUser.getShortId(), user.getShortId())) {
            this.mCurUser.setShortId(user.getShortId());
            z = true;
        }
        if (this.mCurUser.getFollowingCount() != user.getFollowingCount()) {
            this.mCurUser.setFollowingCount(user.getFollowingCount());
            z = true;
        }
        if (this.mCurUser.getStoryCount() != user.getStoryCount()) {
            this.mCurUser.setStoryCount(user.getStoryCount());
            z = true;
        }
        if (this.mCurUser.getGender() != user.getGender()) {
            this.mCurUser.setGender(user.getGender());
            z = true;
        }
        if (!StringUtils.equal(this.mCurUser.getBirthday(), user.getBirthday())) {
            this.mCurUser.setBirthday(user.getBirthday());
            z = true;
        }
        if (!StringUtils.equal(this.mCurUser.getSignature(), user.getSignature())) {
            this.mCurUser.setSignature(user.getSignature());
            z = true;
        }
        if (this.mCurUser.getFollowerCount() != user.getFollowerCount()) {
            this.mCurUser.setFollowerCount(user.getFollowerCount());
            z = true;
        }
        if (this.mCurUser.isVerified() != user.isVerified()) {
            this.mCurUser.setVerified(user.isVerified());
            z = true;
        }
        if (!StringUtils.equal(this.mCurUser.getNickname(), user.getNickname())) {
            this.mCurUser.setNickname(user.getNickname());
            z = true;
        }
        if (this.mCurUser.getFollowStatus() != user.getFollowStatus()) {
            this.mCurUser.setFollowStatus(user.getFollowStatus());
            z = true;
        }
        if (this.mCurUser.getAwemeCount() != user.getAwemeCount()) {
            this.mCurUser.setAwemeCount(user.getAwemeCount());
            z = true;
        }
        if (this.mCurUser.getFavoritingCount() != user.getFavoritingCount()) {
            this.mCurUser.setFavoritingCount(user.getFavoritingCount());
            z = true;
        }
        if (!TextUtils.equals(this.mCurUser.getCustomVerify(), user.getCustomVerify())) {
            this.mCurUser.setCustomVerify(user.getCustomVerify());
            z = true;
        }
        if (!TextUtils.equals(this.mCurUser.getWeiboVerify(), user.getWeiboVerify())) {
            this.mCurUser.setWeiboVerify(user.getWeiboVerify());
            z = true;
        }
        if (!TextUtils.equals(this.mCurUser.getUniqueId(), user.getUniqueId())) {
            this.mCurUser.setUniqueId(user.getUniqueId());
            z = true;
        }
        // The two-sided test treats null carefully: cached non-null against incoming null counts
        // as changed and stores null, and cached null against incoming non-null counts as changed
        // too. Two nulls, or equal models, leave z unchanged.
        UrlModel avatarThumb = user.getAvatarThumb();
        if ((this.mCurUser.getAvatarThumb() != null && !this.mCurUser.getAvatarThumb().equals(avatarThumb)) || (avatarThumb != null && !avatarThumb.equals(this.mCurUser.getAvatarThumb()))) {
            this.mCurUser.setAvatarThumb(avatarThumb);
            z = true;
        }
        UrlModel avatarMedium = user.getAvatarMedium();
        if ((avatarMedium != null && !avatarMedium.equals(this.mCurUser.getAvatarMedium())) || (this.mCurUser.getAvatarMedium() != null && !this.mCurUser.getAvatarMedium().equals(avatarMedium))) {
            this.mCurUser.setAvatarMedium(avatarMedium);
            z = true;
        }
        UrlModel avatarLarger = user.getAvatarLarger();
        if ((avatarLarger != null && !avatarLarger.equals(this.mCurUser.getAvatarLarger())) || (this.mCurUser.getAvatarLarger() != null && !this.mCurUser.getAvatarLarger().equals(avatarLarger))) {
            this.mCurUser.setAvatarLarger(avatarLarger);
            z = true;
        }
        boolean isHideSearch = user.isHideSearch();
        if (this.mCurUser.isHideSearch() != isHideSearch) {
            this.mCurUser.setHideSearch(isHideSearch);
            z = true;
        }
        boolean isHideCity = user.isHideCity();
        if (this.mCurUser.isHideCity() != isHideCity) {
            this.mCurUser.setHideCity(isHideCity);
            z = true;
        }
        String city = user.getCity();
        if (!TextUtils.equals(city, this.mCurUser.getCity())) {
            this.mCurUser.setCity(city);
            z = true;
        }
        int constellation = user.getConstellation();
        if (constellation != this.mCurUser.getConstellation()) {
            this.mCurUser.setConstellation(constellation);
            z = true;
        }
        String bindPhone = user.getBindPhone();
        if (!TextUtils.equals(bindPhone, this.mCurUser.getBindPhone())) {
            this.mCurUser.setBindPhone(bindPhone);
            z = true;
        }
        long createTime = user.getCreateTime();
        if (createTime != this.mCurUser.getCreateTime()) {
            this.mCurUser.setCreateTime(createTime);
            z = true;
        }
        boolean isNeedRecommend = user.isNeedRecommend();
        if (isNeedRecommend != this.mCurUser.isNeedRecommend()) {
            this.mCurUser.setNeedRecommend(isNeedRecommend);
            z = true;
        }
        String schoolName = user.getSchoolName();
        if (!TextUtils.equals(schoolName, this.mCurUser.getSchoolName())) {
            this.mCurUser.setSchoolName(schoolName);
            z = true;
        }
        String schoolPoiId = user.getSchoolPoiId();
        if (!TextUtils.equals(schoolPoiId, this.mCurUser.getSchoolPoiId())) {
            this.mCurUser.setSchoolPoiId(schoolPoiId);
            z = true;
        }
        int schoolType = user.getSchoolType();
        if (schoolType != this.mCurUser.getSchoolType()) {
            this.mCurUser.setSchoolType(schoolType);
            z = true;
        }
        boolean isBindedWeibo = user.isBindedWeibo();
        if (isBindedWeibo != this.mCurUser.isBindedWeibo()) {
            this.mCurUser.setBindedWeibo(isBindedWeibo);
            z = true;
        }
        String weiboUrl = user.getWeiboUrl();
        if (!TextUtils.equals(weiboUrl, this.mCurUser.getWeiboUrl())) {
            this.mCurUser.setWeiboUrl(weiboUrl);
            z = true;
        }
        String weiboNickname = user.getWeiboNickname();
        if (!TextUtils.equals(weiboNickname, this.mCurUser.getWeiboNickname())) {
            this.mCurUser.setWeiboNickname(weiboNickname);
            z = true;
        }
        String weiboSchema = user.getWeiboSchema();
        if (!TextUtils.equals(weiboSchema, this.mCurUser.getWeiboSchema())) {
            this.mCurUser.setWeiboSchema(weiboSchema);
            z = true;
        }
        boolean isStoryOpen = user.isStoryOpen();
        if (isStoryOpen != this.mCurUser.isStoryOpen()) {
            this.mCurUser.setStoryOpen(isStoryOpen);
            z = true;
        }
        int i = user.verifyStatus;
        User user2 = this.mCurUser;
        if (i != user2.verifyStatus) {
            user2.verifyStatus = i;
            z = true;
        }
        long authorityStatus = user.getAuthorityStatus();
        if (authorityStatus != this.mCurUser.getAuthorityStatus()) {
            this.mCurUser.setAuthorityStatus(authorityStatus);
            z = true;
        }
        boolean isWithCommerceEntry = user.isWithCommerceEntry();
        if (isWithCommerceEntry != this.mCurUser.isWithCommerceEntry()) {
            this.mCurUser.setWithCommerceEntry(isWithCommerceEntry);
            z = true;
        }
        int verificationType = user.getVerificationType();
        if (verificationType != this.mCurUser.getVerificationType()) {
            this.mCurUser.setVerificationType(verificationType);
            z = true;
        }
        String enterpriseVerifyReason = user.getEnterpriseVerifyReason();
        if (!TextUtils.equals(enterpriseVerifyReason, this.mCurUser.getEnterpriseVerifyReason())) {
            this.mCurUser.setEnterpriseVerifyReason(enterpriseVerifyReason);
            z = true;
        }
        int commerceUserLevel = user.getCommerceUserLevel();
        if (commerceUserLevel != this.mCurUser.getCommerceUserLevel()) {
            this.mCurUser.setCommerceUserLevel(commerceUserLevel);
            z = true;
        }
        boolean isStarUseNewDownload = user.isStarUseNewDownload();
        if (isStarUseNewDownload != this.mCurUser.isStarUseNewDownload()) {
            this.mCurUser.setStarUseNewDownload(isStarUseNewDownload);
            z = true;
        }
        // The follower details are copied every time without touching z, so a change only here is
        // held in memory but does not trigger saveUser.
        List<FollowerDetail> followerDetailList = user.getFollowerDetailList();
        this.mCurUser.setFollowerDetailList(followerDetailList);
        int fansCount = user.getFansCount();
        if (fansCount != this.mCurUser.getFansCount()) {
            this.mCurUser.setFansCount(fansCount);
            z = true;
        }
        // Both flags are turned into 0 or 1 before comparing, because setIsSyncToutiao takes an
        // int.
        int isSyncToutiao = user.getIsSyncToutiao() ? 1 : 0;
        if (isSyncToutiao != (this.mCurUser.getIsSyncToutiao() ? 1 : 0)) {
            this.mCurUser.setIsSyncToutiao(isSyncToutiao);
            z = true;
        }
        // The room id is also copied without touching z, so it alone never triggers a save.
        User user3 = this.mCurUser;
        user3.roomId = user.roomId;
        // Set even when nothing changed, since a fresh server result was merged either way.
        this.mIsUpdated = true;
        if (z) {
            saveUser();
        }
    }

    /**
     * Writes the whole cached profile in one editor, applied once, and then builds a
     * UserUpdateEvent for the current user. setCurUser and updateCurUser rely on it to keep the
     * preferences in step with memory.
     */
    private void saveUser() {
        if (this.mCurUser == null) {
            return;
        }
        SharedPreferences.Editor edit = AppProvider.getApp().getSharedPreferences(AWEME_USER, 0).edit();
        // The login flag is saved with the profile, so a restart restores both together.
        edit.putBoolean(IS_USER_LOGIN, this.mIsLogin);
        edit.putString("uid", this.mCurUser.getUid());
        edit.putString(AWEME_ID, this.mCurUser.getShortId());
        edit.putString("nickname", this.mCurUser.getNickname());
        edit.putInt("gender", this.mCurUser.getGender());
        edit.putString("signature", this.mCurUser.getSignature());
        // A null avatar is stored as an empty string, which createUser parses again inside its try
        // block.
        edit.putString(AVATAR_THUMB, this.mCurUser.getAvatarThumb() == null ? "" : UrlModel.toJsonString(this.mCurUser.getAvatarThumb()));
        edit.putString(AVATAR_MEDIUM, this.mCurUser.getAvatarMedium() == null ? "" : UrlModel.toJsonString(this.mCurUser.getAvatarMedium()));
        edit.putString(AVATAR_LARGER, this.mCurUser.getAvatarLarger() == null ? "" : UrlModel.toJsonString(this.mCurUser.getAvatarLarger()));
        edit.putBoolean(IS_VERIFIED, this.mCurUser.isVerified());
        edit.putInt(COMMERCE_USER_LEVEL, this.mCurUser.getCommerceUserLevel());
        edit.putInt("verification_type", this.mCurUser.getVerificationType());
        edit.putString(ENTERPRISE_VERIFY, this.mCurUser.getEnterpriseVerifyReason());
        edit.putInt("allow_status", this.mCurUser.getFollowStatus());
        edit.putInt(AWEME_COUNT, this.mCurUser.getAwemeCount());
        edit.putInt(FOLLOWING_COUNT, this.mCurUser.getFollowingCount());
        edit.putInt(FOLLOWER_COUNT, this.mCurUser.getFollowerCount());
        edit.putInt(STORY_COUNT, this.mCurUser.getStoryCount());
        edit.putLong("total_favorite", this.mCurUser.getTotalFavorited());
        edit.putInt("total_favorite", (int) this.mCurUser.getTotalFavorited());
        edit.putInt(FAVORITING_COUNT, this.mCurUser.getFavoritingCount());
        edit.putString("birthday", this.mCurUser.getBirthday());
        edit.putInt("allow_status", this.mCurUser.getAllowStatus());
        edit.putInt(REGISTER_STATUS, this.mCurUser.getRegisterStatus());
        edit.putString(THIRD_NAME, this.mCurUser.getThirdName());
        edit.putBoolean(HIDE_SEARCH, this.mCurUser.isHideSearch());
        edit.putBoolean(HIDE_LOCATION, this.mCurUser.isHideCity());
        edit.putInt(STAR, this.mCurUser.getConstellation());
        edit.putString(CITY, this.mCurUser.getCity());
        edit.putString("weibo_verify", this.mCurUser.getWeiboVerify());
        edit.putString(CUSTOM_VERIFY, this.mCurUser.getCustomVerify());
        edit.putString(USER_ID, this.mCurUser.getUniqueId());
        edit.putLong(CREATE_TIME, this.mCurUser.getCreateTime());
        edit.putString(BIND_PHONE, this.mCurUser.getBindPhone());
        edit.putBoolean(SHOW_RECOMMEND, this.mCurUser.isNeedRecommend());
        edit.putBoolean(WEIBO_BIND_STATUS, this.mCurUser.isBindedWeibo());
        edit.putString(WEIBO_NICKNAME, this.mCurUser.getWeiboNickname());
        edit.putString(WEIBO_WEB_URL, this.mCurUser.getWeiboUrl());
        edit.putString(WEIBO_APP_SCHEMA, this.mCurUser.getWeiboSchema());
        edit.putInt(VERIFY_STATUS, this.mCurUser.verifyStatus);
        edit.putLong(AUTHORITY_STATUS, this.mCurUser.getAuthorityStatus());
        edit.putString("school_name", this.mCurUser.getSchoolName());
        edit.putBoolean(WITH_COMMERCE_ENTRY, this.mCurUser.isWithCommerceEntry());
        edit.putInt(FANS_COUNT, this.mCurUser.getFansCount());
        edit.putString(FOLLOWERS_DETAIL, this.mCurUser.getFollowerDetailList() != null ? JSON.toJSONString(this.mCurUser.getFollowerDetailList()) : "");
        edit.putInt(SYNC_TOUTIAO, this.mCurUser.getIsSyncToutiao() ? 1 : 0);
        SharedPrefsEditorCompat.apply(edit);
        org.greenrobot.eventbus.c.c().l(new UserUpdateEvent(this.mCurUser));
    }

    /**
     * Only null values count as missing; empty strings pass. A user blanked by resetUser still
     * counts as empty because its three avatars are null.
     */
    public boolean isUserEmpty(User user) {
        return user == null || user.getUid() == null || user.getAvatarLarger() == null || user.getAvatarMedium() == null || user.getAvatarThumb() == null || user.getShortId() == null || user.getBirthday() == null || user.getNickname() == null || user.getSignature() == null;
    }

    /**
     * Code 117 makes handleMsg run queryUserSync, the full login completion, instead of a plain
     * merge.
     */
    public void loginQueryUser() {
        queryUser(this.mHandler, "https://api.example/v1/user/", 117);
    }

    /**
     * Shared by every profile fetch. The code decides what happens to the result: 112 merges it
     * and 117 completes a login when mHandler receives it.
     */
    private void queryUser(Handler handler, final String str, int i) {
        TaskManager.inst().commit(handler, new Callable<Object>() {
            @Override
            public Object call() {
                return UserApi.queryUser(str);
            }
        }, i);
    }
}
