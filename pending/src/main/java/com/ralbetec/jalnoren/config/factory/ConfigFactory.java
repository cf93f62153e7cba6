/*
 * Keeps one process-wide ConfigFactory that holds the current dynamic config interface, a global
 * config interface and the package bean that gives the base URL and package type. request() first
 * installs a LocalConfigInterface seeded from ConfigCache or from an empty map. It then fetches
 * fresh config from the base URL, applies it to that interface, saves it back to the cache and
 * reports to the callback. Readers such as getConfig lazily run the same local seeding when no
 * interface is set, so setPackageBean must be called before any of them.
 */
package com.ralbetec.jalnoren.config.factory;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.Keep;
import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.config.ConfigSdk;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.config.base.IConfigInterface;
import com.ralbetec.jalnoren.config.base.PackageBean;
import com.ralbetec.jalnoren.config.global.IGlobalConfigInterface;
import com.ralbetec.jalnoren.config.global.PushConfigBean;
import com.ralbetec.jalnoren.config.global.UpdateConfigBean;
import com.ralbetec.jalnoren.config.network.AppConfigModel;
import com.ralbetec.jalnoren.config.network.ConfigCallback;
import com.ralbetec.jalnoren.config.server.ServerCommonBean;

import java.util.List;
import java.util.Map;

/**
 * 配置中心管理类
 */
@Keep
public class ConfigFactory {

    private static final String TAG = "ConfigFactory";

    private static volatile boolean hasInit = false;
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a reference to
     * a partly built object.
     */
    private static volatile ConfigFactory instance;
    private PackageBean packageBean;
    private IConfigInterface configInterface;
    private IGlobalConfigInterface globalConfigInterface;

    /**
     * The unsynchronized first check keeps later calls lock-free, and the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static ConfigFactory getInstance() {
        if (instance == null) {
            synchronized (ConfigFactory.class) {
                if (instance == null) {
                    instance = new ConfigFactory();
                }
            }
        }
        return instance;
    }

    private ConfigFactory() {

    }

    /**
     * 初始化
     *
     * @param application application
     * @param isDebug     是否debug
     * @param channelType 渠道配置目录ID
     */
    public void init(Application application, boolean isDebug, int channelType) {

        // Only forwards to ConfigSdk and sets nothing here, so the package bean still has to be
        // supplied through setPackageBean.
        ConfigSdk.getInstance().init(application, isDebug, channelType);
    }

    public synchronized static void setLog(boolean enableLog) {
        if (enableLog) {
            ConfigSdk.getInstance().enableLog();
        } else {
            ConfigSdk.getInstance().disableLog();
        }
    }

    /**
     * 发起请求获取配置文件
     */
    @SuppressLint("CheckResult")
    public void request(final ConfigCallback callback) {
        // Without a package bean there is no base URL or package type, so the request is dropped
        // and the callback is never called.
        if (getInstance().getPackageBean() == null) {
            return;
        }
        // 获取本地缓存的配置 和默认配置作为初始化，防止异常
        loadLocalConfigBeforeReq();
        AppConfigModel appConfigModel = new AppConfigModel();
        appConfigModel.getNewAppConfig(getInstance().getPackageBean().getBaseUrl())
                .subscribeOn(a.a.i.a_2.b())
                .observeOn(a.a.i.a_2.b())
                .subscribe(response -> {
                    LogUtils.d(TAG, " get server data success ");
                    //获取内容
                    String jsonStr = JsonUtils.toJson(response.getData().getConfigData());
                    logLongMessage("ConfigFactory Gson Data ", jsonStr);
                    //获取校验内容
                    String verStr = JsonUtils.toJson(response.getData().getVerData());
                    logLongMessage("ConfigFactory verData Data ", verStr);
                    Map<String, List<ServerCommonBean>> listMap = JsonUtils.fromJson(jsonStr, new TypeToken<Map<String, List<ServerCommonBean>>>() {
                    }.getType());
                    logLongMessage("ConfigFactory Gson Data detail ", jsonStr);
                    // Applies the fresh map to the interface installed by loadLocalConfigBeforeReq
                    // just before the request, replacing the cached values it was seeded with.
                    getInstance().getConfigInterface().setConfig(listMap, getInstance().getPackageBean().getPackageType());
                    //保存到sp
                    ConfigCache.getInstance().saveConfig(listMap);
                    //提供回调接口
                    if (callback != null) {
                        // onSuccess gets the config as a JSON string, while onSuccessVerData gets
                        // the verification data object as returned, not as JSON.
                        callback.onSuccess(jsonStr);
                        callback.onSuccessVerData(response.getData().getVerData());
                    }
                }, error -> {
                    LogUtils.d(TAG, " get server data error " + error.getMessage());
                    if (callback != null) {
                        callback.onError(error.getMessage());
                    }
                });
    }


    /**
     * 在配置文件未返回前设置一个默认的配置，防止空指针
     */
    private void loadLocalConfigBeforeReq() {
        //设置一个默认数据
        LocalConfigInterface localConfigInterface = new LocalConfigInterface();
        //存起来
        getInstance().setConfigInterface(localConfigInterface);
        // A new LocalConfigInterface has just replaced any earlier one, so the cached map, or an
        // empty ArrayMap when nothing is cached, is the config until a request succeeds; both
        // branches need the package bean set.
        final Map<String, List<ServerCommonBean>> serverConfigBeanMap = ConfigCache.getInstance().getConfig();
        if (serverConfigBeanMap != null) {
            LogUtils.d(TAG, "set default data from sp");
            getInstance().getConfigInterface().setConfig(serverConfigBeanMap, getInstance().getPackageBean().getPackageType());
        } else {
            LogUtils.d(TAG, "set default data from empty data");
            getInstance().getConfigInterface().setConfig(new ArrayMap<>(), getInstance().getPackageBean().getPackageType());
        }
    }

    /**
     * 设置全局静态配置信息
     *
     * @param globalConfigInterface IGlobalConfigInterface
     */
    protected void setGlobalConfigInterface(IGlobalConfigInterface globalConfigInterface) {
        this.globalConfigInterface = globalConfigInterface;
    }

    public IGlobalConfigInterface getGlobalConfigInterface() {
        if (globalConfigInterface == null) {
            loadLocalConfigBeforeReq();
        }
        return globalConfigInterface;
    }

    /**
     * 设置动态配置信息
     *
     * @param configInterface IConfigInterface
     */
    protected void setConfigInterface(IConfigInterface configInterface) {
        this.configInterface = configInterface;
    }

    public IConfigInterface getConfigInterface() {
        //尚未设置时先加载本地配置
        if (configInterface == null) {
            loadLocalConfigBeforeReq();
        }
        return configInterface;
    }

    public PackageBean getPackageBean() {
        return packageBean;
    }

    public ConfigFactory setPackageBean(PackageBean packageBean) {
        this.packageBean = packageBean;
        return this;
    }

    /**
     * 获取配置文件里面的所有子节点
     *
     * @return 所有配置
     */
    public synchronized Map<String, List<ServerCommonBean>> getConfig() {
        return getConfigInterface().getConfig();
    }

    /**
     * 根据名称获取配置内容
     *
     * @param remoteBeanPosition 配置位置名称
     * @return 具体某一个配置值
     */
    public synchronized List<ServerCommonBean> getConfigByName(String remoteBeanPosition) {
        // Returns null when the config map is null, when the name has no entry, or when any
        // exception is thrown while reading; the exception is only logged.
        try {
            if (getConfigInterface().getConfig() != null) {
                return getConfigInterface().getConfig().get(remoteBeanPosition);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, " get config failed, exception msg: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取更新相关的配置
     *
     * @return 更新相关的配置
     */
    public synchronized UpdateConfigBean getUpdateConfigBean() {
        // Falls back to null with a log line when no global config interface is available after
        // the lazy load attempt.
        IGlobalConfigInterface global = getGlobalConfigInterface();
        if (global != null) {
            return global.getUpdateConfig();
        }
        LogUtils.d(TAG, "getUpdateConfigBean is null");
        return null;
    }

    /**
     * 获取推送配置
     *
     * @return PushConfigBean
     */
    public synchronized PushConfigBean getPushConfigBean() {
        if (getGlobalConfigInterface() != null) {
            return getGlobalConfigInterface().getPushConfigBean();
        }
        LogUtils.d(TAG, "getPushConfigBean is null");
        return null;
    }

    /**
     * 获取推送类型
     *
     * @return 推送类型
     */
    public synchronized int getPushType() {
        PushConfigBean pushConfigBean = getPushConfigBean();
        if (pushConfigBean != null) {
            int result = pushConfigBean.getPushType();
            return result;
        }
        LogUtils.w(TAG, "pushConfigBean is null ");
        // 0 is the fallback when no push config exists, so callers cannot tell it apart from a
        // configured push type of 0.
        return 0;
    }

    // 日志长度有限，超长内容分段输出
    private void logLongMessage(String key, String message) {
        // Each chunk is LOG_MAX_SIZE minus the key length; for the 24-character key "ConfigFactory
        // Gson Data " that is 1977, so a 5000-character message is logged as 1977, 1977 and 1046
        // characters. The key must stay shorter than 2001 characters so every chunk is non-empty.
        final int LOG_MAX_SIZE = 2001;
        int lengthDst = LOG_MAX_SIZE - key.length();
        while (message.length() > lengthDst) {
            LogUtils.d(key, message.substring(0, lengthDst));
            message = message.substring(lengthDst);
        }
        LogUtils.d(key, message);
    }
}
