/*
 * Fetches configuration from the server either as a full default set (null or empty key) or for
 * one key, holds it in an in-memory map and persists it in the "global_config_V2" key-value store.
 * A default response replaces everything, and it reuses stored processed data when the stored raw
 * JSON matches. A keyed response is merged into both the stored data and the memory map. Keys
 * already fetched are answered from memory until the next default response resets that list. On
 * network errors the default configuration is reloaded from the store, and getServerConfigMap also
 * loads it lazily while memory is empty.
 */
package app.config;

import android.text.TextUtils;

import common.KeyValueStore;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.bean.StatData;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;

import app.config2.BaseConfigService;
import app.rx.scheduler.RxSchedulers;

import com.ralbetec.jalnoren.core.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.api.ConfigApi;
import app.config3.VersionCallback;

/**
 * 新版配置仓库：支持按 key 请求配置，并与本地缓存合并
 */
public class ConfigRepositoryV2 extends BaseConfigService<ConfigDataProcessV2, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {

    // 缓存在内存中的配置数据，不用每次检验时都读取本地
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configCache;

    // 已发起请求的 key 集合
    private List<String> requestedKeys = new CopyOnWriteArrayList<>();

    /**
     * 记录请求的 key
     *
     * @param mKey "": 默认请求，"xxx": 查询请求
     */
    private void recordRequestKey(String mKey) {
        // An empty key marks a full reload, so the list is reset and every keyed request goes back
        // to the server afterwards; non-empty keys are appended.
        if (isKeyEmpty(mKey)) {
            //清空列表
            requestedKeys.clear();
        } else {
            requestedKeys.add(mKey);
        }
    }

    /**
     * 判断是否查询过
     *
     * @param mKey "": 默认配置，"xxx": 查询的配置
     */
    private boolean isRequested(String mKey) {
        // Default requests never count as done, so requestConfig and requestConfigWithTag always
        // reach the network.
        if (isKeyEmpty(mKey)) {
            return false;
        }
        return requestedKeys.contains(mKey);
    }

    /**
     * 加载本地 Config 配置
     */
    private void loadLocalCache(String key) {
        // Only the default configuration is loaded from the store; keyed calls return without
        // touching memory, which is why loadDefault passes null.
        if (!isKeyEmpty(key)) {
            return;
        }

        try {
            // With data processing switched on the processed map is read, otherwise the raw bean
            // map.
            String keyName = getBasicPackageInfo().isConfigDataProcessSwitch() ?
                    "app_config_data_process_V2" : "app_config_bean_V2";
            String json = KeyValueStore.store("global_config_V2").getString(keyName, "");
            if (json != null && !TextUtils.isEmpty(json)) {
                Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType();
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map = GsonUtils.fromJson(json, type);
                applyConfigMap(map);
            }
        } catch (Exception e) {
            // Any read or parse failure wipes the whole V2 store, so a corrupt entry is not parsed
            // again on the next call.
            e.printStackTrace();
            LogUtils.error("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            KeyValueStore.store("global_config_V2").clear();
        }
    }

    /**
     * 清除缓存
     *
     * @param key "": 默认请求，"xxx": 查询请求
     */
    private void clearCache(String key) {
        // Keyed requests keep existing data. Only a default request drops memory, the base
        // service's configs and the whole store, after which getServerConfigMap returns null until
        // new data arrives.
        if (!isKeyEmpty(key)) {
            return;
        }
        if (configCache != null) {
            configCache.clear();
        }
        configCache = null;
        clearConfigs();
        KeyValueStore.store("global_config_V2").clear();
    }

    /**
     * 服务端配置优先本地配置
     */
    private void handleServerData(String key, ServerData object, boolean isEmpty) {
        // Default response: the server's config data is round-tripped through JSON into a fresh
        // concurrent map, so the stat flags set below change this copy.
        if (isKeyEmpty(key)) {
            //合并缓存和服务器数据
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map =
                    GsonUtils.fromJson(GsonUtils.toJson(object.getConfigData()), new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
            markStatReported(map, object.getStatData());
            // If the stored raw JSON equals this map's JSON and processed data exists, the
            // processed map is applied directly and nothing is rewritten; otherwise the store is
            // replaced, processing is refreshed and the raw map is applied.
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> cache = loadCachedMap(GsonUtils.toJson(map));
            if (cache != null && !cache.isEmpty()) {
                applyConfigMap(cache);
            } else {
                saveToLocal(map, true);
                saveDataProcess(map);
                applyConfigMap(map);
            }
        } else if (!isEmpty) {
            // Keyed response with content: merged into the stored raw map without clearing,
            // processed, then laid over matching keys in memory. A keyed response flagged empty
            // changes nothing here.
            String json = GsonUtils.toJson(object.getConfigData());
            if (json != null && !TextUtils.isEmpty(json)) {
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map = GsonUtils.fromJson(json, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType());
                markStatReported(map, object.getStatData());
                saveToLocal(map, false);
                saveDataProcess(map);
                mergeConfig(map);
            }
        }
    }

    /**
     * 标记配置是否上报统计
     *
     * @param map
     * @param statData
     */
    private void markStatReported(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map, StatData statData) {
        // Every bean in an entry gets the same flag, which is true only when statCodes contains
        // that entry's key. Example: codes ["a"] and map {a:[x,y], b:[z]} set x and y to true and
        // z to false; a null statData sets every bean to false.
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>>> entrySet = map.entrySet();
            for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> entry : entrySet) {
                if (entry == null) {
                    continue;
                }
                List<ServerCommonBean> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    boolean isReported = statData != null && statData.getStatCodes() != null && statData.getStatCodes().contains(entry.getKey());
                    for (int ii = 0; ii < list.size(); ii++) {
                        list.get(ii).setTargetReported(isReported);
                    }
                }
            }
        }
    }

    /**
     * 保存规则变更到本地
     *
     * @param map
     * @param isClear 是否先清空本地已有的配置
     */
    private void saveToLocal(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map, boolean isClear) {
        Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
        }.getType();
        // Reads the stored raw map first so that a keyed save keeps other keys; a null parse
        // result starts from an empty map.
        String json = KeyValueStore.store("global_config_V2").getString("app_config_bean_V2", "");
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> cache = GsonUtils.fromJson(json, type);
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        // With isClear the stored map is replaced outright; without it keys are overwritten or
        // added, e.g. stored {a,b} plus {b',c} gives {a,b',c}.
        if (isClear) {
            cache.clear();
        }
        cache.putAll(map);
        KeyValueStore.store("global_config_V2").putString("app_config_bean_V2", GsonUtils.toJson(cache));
    }

    /**
     * 应用配置到内存
     *
     * @param map
     */
    private void applyConfigMap(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
        // Skips work when the map is null or equal to what is already held, so an identical
        // response does not run parseServerConfig again.
        if (map == null || (configCache != null && configCache.equals(map))) {
            LogUtils.debug("数据测试", "信息一致不做处理");
            return;
        }
        if (configCache == null) {
            configCache = new ConcurrentHashMap<>();
        }
        // Contents are replaced rather than the reference, so a map obtained earlier from
        // getServerConfigMap sees the new data.
        configCache.clear();
        configCache.putAll(map);
        parseServerConfig(configCache);
    }

    /**
     * 保存配置的解析数据到本地
     *
     * @param map
     */
    private void saveDataProcess(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
        // Processing runs only when the package info's data-process switch is on;
        // refreshDefaultServerConfig in the base service receives the map and the V2 processor
        // class.
        if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
            return;
        }
        refreshDefaultServerConfig(map, ConfigDataProcessV2.class);
    }

    /**
     * 合并配置
     */
    private void mergeConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
        // Unlike applyConfigMap this keeps existing keys, overwrites only those present in map,
        // and then reparses.
        if (map == null || map.isEmpty()) {
            return;
        }
        if (configCache == null) {
            configCache = new ConcurrentHashMap<>();
        }
        configCache.putAll(map);
        parseServerConfig(configCache);
    }

    /**
     * 判断是否加载了缓存
     *
     * @param json 服务器的配置数据
     * @return 非 null：需接入加载
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> loadCachedMap(String json) {
        //找到缓存预处理并使用
        String cache = KeyValueStore.store("global_config_V2").getString("app_config_bean_V2", "");
        // The cached path applies only when the stored raw JSON is character-for-character equal
        // to the server JSON, so any difference in content or key order forces a fresh save and
        // reprocessing.
        if (TextUtils.isEmpty(cache) || !cache.equals(json)) {
            return null;
        }
        // Without data processing there is no precomputed map to reuse.
        if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
            return null;
        }

        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map = null;
        String dataProcess = KeyValueStore.store("global_config_V2").getString("app_config_data_process_V2", "");
        try {
            if (!TextUtils.isEmpty(dataProcess)) {
                Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType();
                map = GsonUtils.fromJson(dataProcess, type);
            }
        } catch (Exception exception) {
            // A corrupt processed entry wipes the store and null is returned, which leads the
            // caller to a full save.
            exception.printStackTrace();
            LogUtils.error("GlobalConfig", " getConfigBean fail exception = " + exception.getMessage());
            KeyValueStore.store("global_config_V2").clear();
        }
        return map;
    }

    /**
     * 获取内存中的配置数据，为空时先从本地加载
     */
    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getServerConfigMap() {
        // Loads the stored default config on first access; this still returns null when the store
        // holds none.
        if (configCache == null) {
            loadDefault();
        }
        return configCache;
    }

    /**
     * Stores the processed map: a default request overwrites the stored processed data, a keyed
     * one merges into it, and afterwards the in-memory configCache is reparsed.
     */
    @Override
    protected void onConfigRefreshed(String request, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
        if (isKeyEmpty(request)) {
            KeyValueStore.store("global_config_V2").putString("app_config_data_process_V2", GsonUtils.toJson(map));
        } else {
            Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType();
            String json = KeyValueStore.store("global_config_V2").getString("app_config_data_process_V2", "");
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> cache = GsonUtils.fromJson(json, type);
            if (cache == null) {
                cache = new ConcurrentHashMap<>();
            }
            cache.putAll(map);
            KeyValueStore.store("global_config_V2").putString("app_config_data_process_V2", GsonUtils.toJson(cache));
        }
        parseServerConfig(configCache);

    }

    /**
     * 请求配置信息
     */
    @Override
    public void requestData(String key, String statScope, VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // Without package info there is no base URL, so the call returns without invoking the
        // callback.
        if (getBasicPackageInfo() == null) {
            return;
        }

        //判断是否查询过
        if (isRequested(key)) {
            // A key already fetched is answered from memory, with no version data.
            if (callback != null) {
                callback.onSuccess(getServerConfigMap());
            }
            return;
        }

        new ConfigApi().request(getBasicPackageInfo().getBaseUrl(), key, statScope)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new Observer<ApiResponse<ServerData>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse<ServerData> response) {
                        LogUtils.error("ConfigFactory", " get server data success ");
                        // The key is recorded before any data check, so a keyed request counts as
                        // fetched even when the response carries no data.
                        boolean isEmpty = false;
                        //记录已请求的 key，key 为空时清空记录
                        recordRequestKey(key);

                        // No payload: for a default request memory and store are cleared; in every
                        // case the callback receives the server message as an error.
                        if (response.getData() == null) {
                            clearCache(key);
                            if (callback != null) {
                                callback.onError(response.getMessage());
                            }
                            return;
                        }

                        Object object = response.getData().getConfigData();
                        // Config data counts as empty when it is null, an empty or "{}" string, or
                        // an empty LinkedTreeMap, the type Gson uses for a JSON object held in an
                        // Object field.
                        if (object == null || object instanceof String && (TextUtils.isEmpty(((String) object)) || ((String) object).equals("{}")) || object instanceof LinkedTreeMap && ((LinkedTreeMap) object).isEmpty()) {
                            isEmpty = true;
                            clearCache(key);
                            // Only default requests stop here with an error; an empty keyed result
                            // still reports success with the current map.
                            if (isKeyEmpty(key)) {
                                if (callback != null) {
                                    callback.onError(response.getMessage());
                                }
                                return;
                            }
                        }

                        handleServerData(key, response.getData(), isEmpty);

                        // onSuccess receives the whole merged map, not just the requested key,
                        // followed by the response's version data.
                        if (callback != null) {
                            callback.onSuccess(getServerConfigMap());
                            callback.onVersionData(response.getData().getVerData());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Falls back to the stored default config; for keyed requests
                        // loadLocalCache returns without loading.
                        loadLocalCache(key);
                        if (callback != null) {
                            callback.onError(t.getMessage());
                        }
                    }

                });

    }

    /**
     * Null and empty keys both mean the default request.
     */
    private Boolean isKeyEmpty(String key) {
        return key == null || TextUtils.isEmpty(key);
    }

    /**
     * 加载本地缓存的默认配置
     */
    private void loadDefault() {
        loadLocalCache(null);
    }

    @Override
    public ConfigDataProcessV2 newDataProcess() {
        return new ConfigDataProcessV2();
    }

    /**
     * 通过 key 请求配置，并缓存
     *
     * @param key
     * @param callback
     */
    @Override
    public void requestDataByKey(String key, VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // Keyed fetch with no stat scope; repeated calls for the same key are served from memory.
        requestData(key, null, callback);
    }

    @Override
    public void requestConfig(VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback) {
        // Full default fetch with no stat scope.
        requestData(null, null, configCallback);
    }

    @Override
    public void requestConfigWithTag(VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> configCallback, String tag) {
        // Default fetch that sends tag as the stat scope.
        requestData(null, tag, configCallback);
    }

}
