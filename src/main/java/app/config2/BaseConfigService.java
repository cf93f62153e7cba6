/*
 * Keeps the package settings the config library needs, turns downloaded server config items into
 * show or hide flags stored per config ID, and maps four named items into typed beans. Server
 * results passed to refreshServerConfig are handled in a fixed order: stored flags are reused when
 * the version is unchanged, a fresh percentage draw is made for changed or new percentage items,
 * the flagged map goes to onConfigRefreshed, and only then are rows saved and deleted. initPackage
 * or initPackageInfo should run first, because it sets the debug flag, base URL, database module
 * and response converter. getBasicPackageInfo can rebuild the package bean from the key-value
 * store later.
 */
package app.config2;

import android.text.TextUtils;

import common.KeyValueStore;
import logging.Logger2;

import app.config3.VersionCallback;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.network.convert.ConfigConverterFactory;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.base.net.ApiConfigUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置服务的抽象基类。
 * 封装了包信息初始化、服务端配置应用、AB 实验分桶等逻辑。
 *
 * @param <T> 数据处理实体类型
 * @param <R> 回调数据类型
 */
public abstract class BaseConfigService<T extends ConfigDataProcess, R> {

    public abstract Map<String, CopyOnWriteArrayList<ServerCommonBean>> getServerConfigMap();

    /**
     * 请求配置。
     */
    public abstract void requestConfig(VersionCallback<R> callback);

    /**
     * 带 Tag 请求配置。
     */
    public abstract void requestConfigWithTag(VersionCallback<R> callback, String tag);

    /**
     * These four beans start null and are filled by parseServerConfig from the first entry of
     * their item. clearConfigs or a failed parse resets them to null, and the getters return them
     * as they stand.
     */
    private UpdateConfigBean updateConfigBean;
    private GrayReleaseConfigBean grayReleaseConfigBean;
    private PushConfigBean pushConfigBean;
    private CommentConfigBean commentConfigBean;
    /**
     * Set by saveBasicPackageInfo, or restored lazily from the key-value store by
     * getBasicPackageInfo when it is still null.
     */
    private BasicPackageInfoBean basicPackageInfoBean;

    /**
     * 初始化包信息（非 Pad）。
     *
     * @param packageType             包类型
     * @param isDebug                 是否 Debug 环境
     * @param configDataProcessSwitch 配置数据处理开关
     */
    public void initPackage(int packageType, boolean isDebug, boolean configDataProcessSwitch) {
        initPackageInfo(packageType, isDebug, false, configDataProcessSwitch);
    }

    /**
     * 初始化包信息。
     *
     * @param packageType             包类型
     * @param isDebug                 是否 Debug 环境
     * @param isPad                   是否 Pad
     * @param configDataProcessSwitch 配置数据处理开关
     */
    public void initPackageInfo(int packageType, boolean isDebug, boolean isPad, boolean configDataProcessSwitch) {
        saveBasicPackageInfo(packageType, isDebug, isPad, configDataProcessSwitch);
    }

    /**
     * 保存并缓存包基本信息，同时初始化数据库和网络客户端。
     */
    private void saveBasicPackageInfo(int packageType, boolean isDebug, boolean isPad, boolean configDataProcessSwitch) {
        // The debug flag is set on BBConfig first, and the bean below reads it back from BBConfig
        // rather than from the parameter.
        BBConfig.getInstance().setDebug(isDebug);

        String baseParams = isDebug ? "https://apiconfig.development.platform.example/" : "https://api-config.example/";
        // The config service's setting (a server on this machine in runs and tests) wins over the code's hosts.
        String configured = System.getProperty(ApiConfigUrl.BASE_URL_PROPERTY);
        // A non-empty system property replaces both the debug and the release host, and a slash is
        // appended to it, so the base URL always ends in one.
        if (!TextUtils.isEmpty(configured)) {
            baseParams = configured + "/";
        }

        basicPackageInfoBean = new BasicPackageInfoBean();
        basicPackageInfoBean.setDebug(BBConfig.getInstance().isDebug());
        basicPackageInfoBean.setPackageType(packageType);
        basicPackageInfoBean.setBaseUrl(baseParams);
        basicPackageInfoBean.setPad(isPad);
        basicPackageInfoBean.setConfigDataProcessSwitch(configDataProcessSwitch);

        // The bean is stored as JSON under the key getBasicPackageInfo reads, so it can be rebuilt
        // in memory without calling initPackage again.
        KeyValueStore.getInstance().putString("basicPackageInfoBean", GsonUtils.toJson(basicPackageInfoBean));
        // 当前版本号和本地记录的版本号不同时，记录当前版本号
        boolean isUpdateNewServerConfig = AppUtils.getAppVersionCode() != (KeyValueStore.getInstance().getInt("app_version_code", 0));
        // The stored code defaults to 0, so the first run writes the current version code; later
        // runs write only after the app's version code changes.
        if (isUpdateNewServerConfig) {
            KeyValueStore.getInstance().putInt("app_version_code", AppUtils.getAppVersionCode());
        }
        try {
            // 开启 对应的 module 的数据库，初始化数据库连接
            DatabaseManager.getInstance().initModule("dbconfig_dataprocess", null);
        } catch (Exception e) {
            // A failed database init is printed and ignored, and the converter factory below is
            // still added.
            e.printStackTrace();
        }
        //初始化网络请求的converterFactory，用来解析服务端数据
        ApiClient.getInstance().addConverterFactory(ConfigConverterFactory.create());

    }

    public BasicPackageInfoBean getBasicPackageInfo() {
        // Lazy restore: an empty stored string or a parse exception both fall back to a new empty
        // bean instead of throwing.
        if (null == basicPackageInfoBean) {
            try {
                String basicPackageInfoStr = KeyValueStore.getInstance().getString("basicPackageInfoBean", "");
                if (!TextUtils.isEmpty(basicPackageInfoStr)) {
                    basicPackageInfoBean = GsonUtils.fromJson(basicPackageInfoStr, BasicPackageInfoBean.class);
                } else {
                    basicPackageInfoBean = new BasicPackageInfoBean();
                }
            } catch (Exception e) {
                e.printStackTrace();
                basicPackageInfoBean = new BasicPackageInfoBean();
            }
        }
        return basicPackageInfoBean;
    }


    /**
     * 应用已下载的服务端配置，写入数据库
     *
     * @param itemKey         线上配置项 key
     * @param bbServerConfigs 服务端配置项key-value结果集合
     * @param clazz           数据库实体Class
     */
    private void applyServerConfig(String itemKey, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> bbServerConfigs, Class<T> clazz) {
        // Timestamps are logged under one tag at the start and end of the whole method and of each
        // phase: the database read, the filtering and the writes.
        Logger2.d("数据测试", "方法开始时间：" + System.currentTimeMillis());
        // A null or empty map returns before any database read and before onConfigRefreshed, so
        // subclasses get no callback for it.
        if (bbServerConfigs == null || bbServerConfigs.isEmpty()) {
            Logger2.d("数据测试", "方法结束时间：" + System.currentTimeMillis());
            return;
        }
        Logger2.d("数据测试", "数据库读数据开始时间：" + System.currentTimeMillis());
        // 通过实体类，获取现在持久化所有数据
        List<T> allDataProcess = DatabaseManager.where("").find(clazz);
        // Rows are keyed by configID, so with duplicate IDs the last row read wins; this map also
        // collects every row that is saved below.
        ConcurrentHashMap<Integer, T> dataProcessMap = new ConcurrentHashMap<>();
        // 将获取的数据转换成Map
        if(allDataProcess != null && !allDataProcess.isEmpty()){
            for (T data : allDataProcess) {
                dataProcessMap.put(data.getConfigID(), data);
            }
        }

        Logger2.d("数据测试", "数据库读数据结束时间：" + System.currentTimeMillis());
        Logger2.d("数据测试", "数据筛选开始时间：" + System.currentTimeMillis());

        List<ConfigDataProcess> dataProcessList = new ArrayList<>();
        // 遍历key-value
        for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> entry : bbServerConfigs.entrySet()) {
            CopyOnWriteArrayList<ServerCommonBean> serverConfigs = entry.getValue();
            if (serverConfigs != null && !serverConfigs.isEmpty()) {
                // 遍历众多key中的一个key对应的线上配置项list
                for (ServerCommonBean serverConfigBean : serverConfigs) {
                    // 获取对应Key的Value
                    T localDataProcess = dataProcessMap.get(serverConfigBean.getConfigID());
                    if (localDataProcess != null) {
                        // 版本号相同时沿用本地的显示结果
                        if (localDataProcess.getConfigVerID() == serverConfigBean.getConfigVerID()) {
                            if (localDataProcess.getIsShow() == 1) {
                                serverConfigBean.setShowData(true);
                            } else {
                                serverConfigBean.setShowData(false);
                            }
                        } else {
                            if (serverConfigBean.getIsPercent() == 1) {
                                // 版本号不一致重新生成百分比
                                applyPercentConfig(dataProcessMap, serverConfigBean, localDataProcess);
                            } else {
                                serverConfigBean.setShowData(true);
                                // The stored row also stays in dataProcessMap, so it is saved in
                                // the write phase and then removed by the delete step that runs
                                // after the saves.
                                dataProcessList.add(localDataProcess);
                            }
                        }
                    } else {
                        // 本地没有对应的持久化数据，需要百分比时直接生成百分比并新建数据类
                        if (serverConfigBean.getIsPercent() == 1) {
                            applyPercentConfig(dataProcessMap, serverConfigBean, null);
                        } else {
                            // A new non-percentage item gets no stored row, so no flag is kept for
                            // it between refreshes.
                            serverConfigBean.setShowData(true);
                        }
                    }
                }
            }
        }
        // Subclasses receive the map only after every showData flag is set and before any row is
        // written.
        onConfigRefreshed(itemKey, bbServerConfigs);

        Logger2.d("数据测试", "数据筛选结束时间：" + System.currentTimeMillis());
        Logger2.d("数据测试", "数据库操作开始时间：" + System.currentTimeMillis());

        // 存新数据
        if(!dataProcessMap.isEmpty()) {
            // Every row in the map is saved, including rows read from the database and left
            // unchanged by the filtering.
            for(Map.Entry<Integer, T> entry : dataProcessMap.entrySet()){
                ConfigDataProcess configDataProcess= entry.getValue();
                if(configDataProcess != null){
                    configDataProcess.save();
                }
            }
            dataProcessMap.clear();
        }

        // 删除过时ConfigDataProcess
        if(!dataProcessList.isEmpty()) {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseForClass(ConfigDataProcess.class);
            if (iDatabase != null) {
                for(ConfigDataProcess configDataProcess : dataProcessList){
                    // Rows are deleted by configid through the database handle for
                    // ConfigDataProcess; if no handle is found, the queued rows are simply
                    // dropped.
                    iDatabase.deleteAll(ConfigDataProcess.class, "configid = ?",String.valueOf(configDataProcess.getConfigID()));
                }
            }
            dataProcessList.clear();
        }

        Logger2.d("数据测试", "数据库操作结束时间：" + System.currentTimeMillis());
        Logger2.d("数据测试", "方法结束时间：" + System.currentTimeMillis());
    }

    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        // This does nothing while basicPackageInfoBean is still null, so initPackage or
        // getBasicPackageInfo must have run for the change to be stored.
        if (basicPackageInfoBean != null) {
            basicPackageInfoBean.setConfigDataProcessSwitch(configDataProcessSwitch);
            KeyValueStore.getInstance().putString("basicPackageInfoBean", GsonUtils.toJson(basicPackageInfoBean));
        }
    }

    /** 配置筛选完成后调用，默认转交 onConfigParsed，子类可覆写 */
    protected void onConfigRefreshed(String product, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
        // The default hands the map on and ignores product.
        onConfigParsed(map);
    }

    /** 子类可覆写：处理筛选后的配置 */
    protected void onConfigParsed(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> bbServerConfigs) {
    }

    /**
     * 应用 AB 实验百分比分桶开关（子类可 Override 自定义）。
     *
     * @param data    数据库中已有的存下来的开关，可为null
     */
    protected void applyPercentConfig(ConcurrentHashMap<Integer, T> dataProcessMap, ServerCommonBean serverConfigBean, T data) {
        // The stored row, or a new one from newDataProcess, is overwritten with the draw and the
        // server's ID, percentage and version. It is then put back in the map, so
        // applyServerConfig saves it.
        boolean datFlag = hitPercent(serverConfigBean.getPercentValue());
        serverConfigBean.setShowData(datFlag);
        if (null == data) {
            data = newDataProcess();
        }
        data.setIsShow(datFlag ? 1 : 0);
        data.setConfigID(serverConfigBean.getConfigID());
        data.setPercentValue(serverConfigBean.getPercentValue());
        data.setConfigVerID(serverConfigBean.getConfigVerID());
        dataProcessMap.put(serverConfigBean.getConfigID(), data);
    }

    /** 子类实现：创建具体的数据处理实体 */
    public abstract T newDataProcess();

    private boolean hitPercent(int percentValue) {
        // nextInt(100) draws 0 to 99 and a draw below percentValue is a hit, so 30 hits on
        // 0..29, which is 30 of 100 draws; 100 or more always hits and zero or less never does.
        return new Random().nextInt(100) < percentValue;
    }

    public UpdateConfigBean getUpdateConfig() {
        return updateConfigBean;
    }

    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return grayReleaseConfigBean;
    }

    public PushConfigBean getPushConfig() {
        return pushConfigBean;
    }

    public CommentConfigBean getCommentConfig() {
        return commentConfigBean;
    }

    /**
     * 将 JSON map 映射到各专用 ConfigBean 对象中。
     */
    protected synchronized void parseServerConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> bbServerConfigInfo) {

        // A null map returns early and keeps the beans from the previous parse.
        if (null == bbServerConfigInfo) {
            Logger2.error("ConfigService", " gson server config fail ");
            return;
        }

        // Each of the four items is parsed on its own, and only the first entry of its list is
        // read, with its start and end times copied on. A missing key, an empty list or bad JSON
        // throws inside that block and leaves only that bean null.
        try {
            updateConfigBean = GsonUtils.fromJson(bbServerConfigInfo.get("updateConfig").get(0).getData(), UpdateConfigBean.class);
            updateConfigBean.setStartTime(bbServerConfigInfo.get("updateConfig").get(0).getStartTime());
            updateConfigBean.setEndTime(bbServerConfigInfo.get("updateConfig").get(0).getEndTime());
        } catch (Exception e) {
            Logger2.error("ConfigService", " gson update config fail ");
            updateConfigBean = null;
        }

        try {
            grayReleaseConfigBean = GsonUtils.fromJson(bbServerConfigInfo.get("grayReleaseConfig").get(0).getData(), GrayReleaseConfigBean.class);
            grayReleaseConfigBean.setStartTime(bbServerConfigInfo.get("grayReleaseConfig").get(0).getStartTime());
            grayReleaseConfigBean.setEndTime(bbServerConfigInfo.get("grayReleaseConfig").get(0).getEndTime());
        } catch (Exception e) {
            Logger2.error("ConfigService", " gson gray release config fail ");
            grayReleaseConfigBean = null;
        }

        try {
            commentConfigBean = GsonUtils.fromJson(bbServerConfigInfo.get("appCommentConfig").get(0).getData(), CommentConfigBean.class);
            commentConfigBean.setStartTime(bbServerConfigInfo.get("appCommentConfig").get(0).getStartTime());
            commentConfigBean.setEndTime(bbServerConfigInfo.get("appCommentConfig").get(0).getEndTime());
        } catch (Exception e) {
            Logger2.error("ConfigService", " gson comment config fail ");
            commentConfigBean = null;
        }

        try {
            pushConfigBean = GsonUtils.fromJson(bbServerConfigInfo.get("pushConfig").get(0).getData(), PushConfigBean.class);
            pushConfigBean.setStartTime(bbServerConfigInfo.get("pushConfig").get(0).getStartTime());
            pushConfigBean.setEndTime(bbServerConfigInfo.get("pushConfig").get(0).getEndTime());
        } catch (Exception e) {
            Logger2.error("ConfigService", " gson push config fail ");
            pushConfigBean = null;
        }
    }

    /**
     * 清空已解析的配置
     */
    protected void clearConfigs() {
        // basicPackageInfoBean is not reset here.
        updateConfigBean = null;
        grayReleaseConfigBean = null;
        commentConfigBean = null;
        pushConfigBean = null;
    }

    public void requestData(String itemKey, String versionKey, VersionCallback<R> clientVersion) {
    }

    public void requestDataByKey(String versionKey, VersionCallback<R> clientVersion) {
    }

    protected void refreshServerConfig(String itemKey, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> bbServerConfigs, Class<T> clazz) {
        // This is the only call into applyServerConfig, so overriding it changes how every refresh
        // is applied.
        applyServerConfig(itemKey, bbServerConfigs, clazz);
    }

    protected void refreshDefaultServerConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> bbServerConfigs, Class<T> clazz) {
        // Passes a null itemKey, which reaches onConfigRefreshed as product.
        refreshServerConfig(null, bbServerConfigs, clazz);
    }


}
