/*
 * Singleton entry point for the analytics reporting SDK. Each init marks the SDK as started and
 * initializes CoreManager. It then settles the config (passed in, previously saved, or default)
 * and its encryption type, starts Umeng, and adds Retrofit converters. Finally it initializes
 * ReportDataManager, optionally starts business analytics, and saves any non-empty appkey, Umeng
 * key and channel for initSimpleFunction to reuse. Other methods hold the session id and flags, or
 * delegate to the lazily created BusinessAnalytics. isDebug reads the current config and gates the
 * SDK's debug logging.
 */
package com.ralbetec.jalnoren.android.sharjah;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.android.sharjah.report.ReportDataManager;
import com.ralbetec.jalnoren.android.sharjah.store.SharjahSpStore;
import com.ralbetec.jalnoren.android.sharjah.util.SessionIdGenerator;
import com.ralbetec.jalnoren.android.sharjah.util.SharjahConfig;
import com.ralbetec.jalnoren.android.sharjah.network.converter.SharjahGsonConverterFactory;
import encrypt.EncryptType;
import com.ralbetec.jalnoren.core.util.CoreManager;
import com.ralbetec.jalnoren.core.util.EncryptUtil;
import com.ralbetec.jalnoren.core.network.RetrofitManager;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 数据分析上报平台 SDK
 */
public class SharjahSDK {

    /**
     * Created only in getInstance; the private constructor leaves no other way to obtain the SDK.
     */
    private static SharjahSDK sharjahSDK;

    /**
     * Created on first use by getBusinessAnalytics. Read it only through that method so it is
     * never null.
     */
    private BusinessAnalytics businessAnalytics;


    //当前临时 sessionId
    private String currentSessionId = "";

    /**
     * Set true at the start of every init path and never cleared in this class.
     */
    private boolean isStartup;

    /**
     * Null until init runs newBuilder. isDebug and getSharjahConfigBuild both read it.
     */
    private SharjahConfigBuild sharjahConfigBuild;


    private boolean needBackGroundReturn;

    private boolean firstInitWorkManager;


    private SharjahSDK(){

    }

    /**
     * The null check is repeated inside the class lock so that two threads which both saw null
     * still create only one instance.
     */
    public static SharjahSDK getInstance(){
        if (sharjahSDK == null){
            synchronized (SharjahSDK.class){
                if (sharjahSDK == null){
                    sharjahSDK = new SharjahSDK();
                }
            }
        }
        return  sharjahSDK;
    }


    /**
     * Unlike getInstance, this lazy creation takes no lock.
     */
    public BusinessAnalytics getBusinessAnalytics() {
        if(businessAnalytics == null) {
            businessAnalytics = new BusinessAnalytics();
        }
        return businessAnalytics;
    }

    /**
     * 使用上次保存的 appkey、友盟 key 和渠道初始化，不开启行为统计
     *
     * @param context
     */
    public void initSimpleFunction(Context context) {
        // Passes a null config, so newBuilder reloads the last saved config or the defaults.
        // Passes false, so business analytics is not started. Keys that were never saved come back
        // empty, and the save step skips empty values, so storage is unchanged.
        init(context, SharjahSpStore.getInstance().getString("spf_key_appkey", ""),
                SharjahSpStore.getInstance().getString("spf_key_umeng_key", ""),
                SharjahSpStore.getInstance().getString("spf_key_channel", ""),
                null,
                false);

    }


    /**
     * 数据分析上报平台  data-analytic 初始化 默认配置
     *
     * @param context 上下文环境
     * @param appkey
     * @param umengKey
     * @param channel
     */
    public void init(Context context, String appkey, String umengKey, String channel) {
        // A null config makes newBuilder use the saved config or the defaults. Business analytics
        // is started.
        init(context, appkey, umengKey, channel, null);
    }


    /**
     * 数据分析上报平台  data-analytic 初始化
     *
     * @param context 上下文环境
     * @param appkey
     * @param umengKey
     * @param channel
     * @param sharjahConfigBuild
     */
    public void init(Context context, String appkey, String umengKey, String channel, SharjahConfigBuild sharjahConfigBuild) {
        init(context, appkey, umengKey, channel, sharjahConfigBuild, true);
    }

    /**
     * @param startAnalytics     是否开始 统计行为
     */
    private void init(Context context, String appkey, String umengKey, String channel, SharjahConfigBuild sharjahConfigBuild, boolean startAnalytics) {
        // isStartup is set before any step that may throw, so it can read true even if init stops
        // partway.
        isStartup = true;
        // This runs before initUMeng, which reads its context from CoreManager.getContext().
        // newBuilder also runs before initUMeng, so Umeng's log switch follows the new config's
        // debug flag.
        CoreManager.init(context);
        //配置构建
        newBuilder(sharjahConfigBuild);
        //初始化友盟
        initUMeng(umengKey, channel);
        //初始化网络上报请求网络组件
        initRetrofit();
        ReportDataManager.init();
        //是否开启数据分析平台上报功能
        if (startAnalytics) {
            // Only the public init overloads pass true here; initSimpleFunction passes false.
            getBusinessAnalytics().start();
        }

        //保存sp (Appkey ，value)
        if (!TextUtils.isEmpty(appkey))
            SharjahSpStore.getInstance().putString("spf_key_appkey", appkey);
        //保存 key ，Umeng
        if (!TextUtils.isEmpty(umengKey))
            SharjahSpStore.getInstance().putString("spf_key_umeng_key", umengKey);
        //保存渠道
        if (!TextUtils.isEmpty(channel))
            SharjahSpStore.getInstance().putString("spf_key_channel", channel);
    }

    /**
     * 友盟统计api 初始化
     * @param umengKey
     * @param channel
     */
    private void initUMeng(String umengKey, String channel) {
        // Umeng is started as a phone device with a null push secret. Page collection is set to
        // manual so that Umeng does not record pages by itself.
        UMConfigure.init(CoreManager.getContext(), umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        //关闭自带的页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setLogEnabled(isDebug());

    }

    /**
     * Adds the converters to the shared RetrofitManager on every init call. It also sets a
     * process-wide RxJava error handler that logs the error, unless a handler is already set.
     * Without a handler, RxJava rethrows undeliverable errors.
     */
    private void initRetrofit(){
        // Only NullPointerException is caught, printed and ignored. A converter added before the
        // exception stays added.
        try {
            RetrofitManager.getInstance().addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(SharjahGsonConverterFactory.create());
            if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public  void accept(Throwable throwable) {
                    handleError(throwable);
                }
                public void handleError(Throwable throwable) {
                    Log.w("sharjah", "Undeliverable RxJava error", throwable);
                }
            });
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     *
     * 重新配置/保存上一次的记录配置
     * @param sharjahConfigBuild
     */
    private void newBuilder(SharjahConfigBuild sharjahConfigBuild) {
        // This check reads the config from the previous init, not the one being passed in, so on
        // the first init it is false and nothing is logged.
        if(getInstance().isDebug()) {
            Log.e("sharjah", "newBuilder");
        }

        if (sharjahConfigBuild != null) {
            // Example: a config with analyticsRecordMaxNum 0 and analyticeOnceUploadMaxNum -1 ends
            // up with 20 and 50. The caller's object is changed in place and then kept by
            // reference.
            if (sharjahConfigBuild.getAnalyticsRecordMaxNum() <= 0)
                sharjahConfigBuild.setAnalyticsRecordMaxNum(20);
            if (sharjahConfigBuild.getAnalyticeOnceUploadMaxNum() <= 0)
                sharjahConfigBuild.setAnalyticeOnceUploadMaxNum(50);
            this.sharjahConfigBuild = sharjahConfigBuild;
            try {
                // The saved JSON holds every field, including debugMode and the encryption flag,
                // and each init with a config replaces the previous save. A Gson failure only
                // skips the save.
                String configInfo = new Gson().toJson(this.sharjahConfigBuild);
                if(getInstance().isDebug()) {
                    Log.e("sharjah", "配置 json:" + configInfo);
                }
                //每一次配置 都重新保存
                SharjahSpStore.getInstance().putString("spf_key_cofig_info", configInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //尝试拿上次配置信息
            String configJson = SharjahSpStore.getInstance().getString("spf_key_cofig_info", "");
            // The fallback order is saved JSON, then defaults. An empty stored string means
            // nothing was saved.
            if (!TextUtils.isEmpty(configJson)) {
                this.sharjahConfigBuild = new Gson().fromJson(configJson, SharjahConfigBuild.class);
            } else {
                this.sharjahConfigBuild = SharjahConfigBuild.defaultBuild();
            }

        }
        //设置加密参数
        if (this.sharjahConfigBuild.isEncryptionSwtich()) {
            CoreManager.getInstance().setEncryptType(EncryptType.XXTEA.key(SharjahConfig.getKey()));
        } else {
            CoreManager.getInstance().setEncryptType(EncryptType.NONE.key("NONE"));
        }
    }


    /**
     * 退出数据上报
     */
    public void analyticsTerminate() {
        // Logs only in debug mode, then calls terminate on BusinessAnalytics, creating it first if
        // needed.
        if (getInstance().isDebug()) {
            Log.e("sharjah", "退出上报");
        }
        getBusinessAnalytics().terminate();
    }

    /**
     * 提交token
     */
    public void submitToken(String token, int type) {
        // Delegates to BusinessAnalytics and creates it if it does not exist yet.
        getBusinessAnalytics().submitToken(token, type);
    }

    /**
     * 获取当前 sessionId
     *
     * @return
     */
    public String getCurrentSessionId() {
        // An empty string until createNewSessionId is first called.
        return currentSessionId;
    }

    /**
     * 创建新的sessionid
     */
    public void createNewSessionId() {
        // Replaces the previous id. accountLoginStatusChange also calls this.
        currentSessionId = SessionIdGenerator.getInstance().generate();
    }


    public SharjahConfigBuild getSharjahConfigBuild() {
        // Null before any init.
        return sharjahConfigBuild;
    }

    /**
     * 判断是不是 初始化之后的
     *
     * @return
     */
    public boolean isStartup() {
        return isStartup;
    }

    public boolean isNeedBackGroundReturn() {
        return needBackGroundReturn;
    }

    public void setNeedBackGroundReturn(boolean needBackGroundReturn) {
        this.needBackGroundReturn = needBackGroundReturn;
    }

    /**
     * Returns false when no config is set, so debug logging stays off before init.
     */
    public boolean isDebug() {
        if(getSharjahConfigBuild() != null) {
            return getSharjahConfigBuild().isDebugMode();
        } else {
            return false;
        }
    }

    public boolean isFirstInitWorkManager() {
        return firstInitWorkManager;
    }

    public void setFirstInitWorkManager(boolean firstInitWorkManager) {
        this.firstInitWorkManager = firstInitWorkManager;
    }

    /**
     * 账号登录状态变化：重置统计并创建新的 sessionId
     */
    public void accountLoginStatusChange() {
        // The order is: reset the analytics state, create the new session id, then report the
        // login with true.
        getBusinessAnalytics().reset();
        createNewSessionId();
        getBusinessAnalytics().onLogin(true);
    }


    /**
     * 获取 设备相关信息
     *
     * @return info
     */
    public String getDeviceInitInfo() {
        // The stored value is decrypted with XXTEA and SharjahConfig's key. An empty or missing
        // value is returned as an empty string without being decrypted.
        String deviceInitInfo = SharjahSpStore.getInstance().getString("spf_key_device_init", "");
        if (!TextUtils.isEmpty(deviceInitInfo)) {
            deviceInitInfo = EncryptUtil.decrypt(EncryptType.XXTEA, SharjahConfig.getKey(), deviceInitInfo);
        }
        return deviceInitInfo;

    }

}
