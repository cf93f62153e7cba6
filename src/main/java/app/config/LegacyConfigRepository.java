/*
 * Older configuration source that supports only a full fetch by tag, storing results in the
 * "global_config" key-value store and holding them in an in-memory map. A successful response is
 * parsed into that map, optionally run through data processing, and saved as raw JSON. When
 * processing is on and the raw JSON matches what was stored, the stored processed map is reused
 * instead of processing again. Keyed requests and requestData throw. After a network error, or on
 * first access through getServerConfigMap, the map is reloaded from the store.
 */
package app.config;

import android.text.TextUtils;

import common.KeyValueStore;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;

import app.config2.BaseConfigService;
import app.rx.scheduler.RxSchedulers;

import com.ralbetec.jalnoren.core.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.api.ConfigApi;
import app.config3.VersionCallback;

/**
 * @Despciption ConfigFactory
 */
public class LegacyConfigRepository extends BaseConfigService<ConfigDataProcess, String> {

    /**
     * Once loadLocalConfig has run this is non-null, so getServerConfigMap returns an empty map
     * rather than null when nothing is stored.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configCache;//缓存在内存中，不用每次检验时都读取本地

    /**
     * 从本地缓存读取配置
     */
    private void loadLocalConfig() {
        if (configCache == null) {
            configCache = new ConcurrentHashMap<>();
        }
        try {

            String json;
            // Processed data is read when the switch is on, raw beans otherwise.
            if (getBasicPackageInfo().isConfigDataProcessSwitch()) {
                json = KeyValueStore.store("global_config").getString("app_config_data_process", "");
            } else {
                json = KeyValueStore.store("global_config").getString("app_config_bean", "");
            }
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType();
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map = GsonUtils.fromJson(json, type);
                // An empty stored map is ignored and the cache stays as it was.
                if (map != null && !map.isEmpty()) {
                    applyConfigMap(map);
                }
            }
        } catch (Exception exception) {
            // A read or parse failure wipes the whole store and keeps whatever the cache already
            // held.
            LogUtils.error("GlobalConfig", " getConfigBean fail exception = " + exception.getMessage());
            KeyValueStore.store("global_config").clear();
        }
        applyConfigMap(configCache);
    }

    /**
     * 应用配置到内存
     *
     * @param map
     */
    private void applyConfigMap(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {


        // Null or identical maps are skipped, so parseServerConfig runs only when the content
        // changes.
        if (map == null || (configCache != null && configCache.equals(map))) {
            LogUtils.debug("数据测试", "信息一致不做处理");
            return;
        }
        if (configCache == null) {
            configCache = new ConcurrentHashMap<>();
        }
        // Replaces contents in place, so the map object handed out by getServerConfigMap stays the
        // same.
        configCache.clear();
        configCache.putAll(map);

        parseServerConfig(configCache);

    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getServerConfigMap() {
        if (configCache == null) {
            loadLocalConfig();
        }
        return configCache;
    }

    @Override
    protected void onConfigParsed(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
        // Parses the processed map and then persists it as the stored processed data, which later
        // matching responses reuse.
        parseServerConfig(map);
        KeyValueStore.store("global_config").putString("app_config_data_process", GsonUtils.toJson(map));
    }


    /**
     * 因为是旧接口， 已经不支持
     */
    @Override
    public void requestData(String object, String statScope, VersionCallback<String> callback) {
        // Runs the base behaviour and then always throws, so scoped requests cannot be made
        // through this source.
        super.requestData(object, statScope, callback);
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public ConfigDataProcess newDataProcess() {
        return new ConfigDataProcess();
    }

    /**
     * 旧接口不支持按 key 请求
     */
    @Override
    public void requestDataByKey(String key, VersionCallback<String> callback) {
        // Always throws after the base call; fetching by key is not offered here.
        super.requestDataByKey(key, callback);
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public void requestConfig(VersionCallback<String> configCallback) {
        // Full fetch with an empty tag.
        requestConfigWithTag(configCallback, "");
    }

    @Override
    public void requestConfigWithTag(VersionCallback<String> configCallback, String tag) {
        // Returns silently without package info; a null tag is sent as an empty string.
        if (getBasicPackageInfo() == null) {
            return;
        }
        new ConfigApi().requestByKey(getBasicPackageInfo().getBaseUrl(), tag == null ? "" : tag)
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
                        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map;
                        if (response.getData() != null) {
                            Object object = response.getData().getConfigData();
                            // Empty config data (null, an empty or "{}" string, or an empty
                            // LinkedTreeMap) reports an error and leaves memory and store
                            // untouched.
                            if (object == null || object instanceof String && (TextUtils.isEmpty(((String) object)) || ((String) object).equals("{}")) || object instanceof LinkedTreeMap && ((LinkedTreeMap) object).isEmpty()) {
                                if (configCallback != null) {
                                    configCallback.onError(response.getMessage());
                                }

                            } else {
                                // The payload is serialised back to JSON; this string is compared
                                // with the stored raw config, saved as the new one, and passed to
                                // onSuccess.
                                String json = GsonUtils.toJson(object);
                                LogUtils.error("ConfigFactory Gson Data :", json);

                                if (getBasicPackageInfo().isConfigDataProcessSwitch()) {
                                    //优化二次反序列化，根据接口返回的字符串比较，相同则不重新反序列化，优先读取缓存的数据DataProcess
                                    String cache = KeyValueStore.store("global_config").getString("app_config_bean", "");
                                    // Same raw JSON as last time: the stored processed map is
                                    // applied as is and refreshDefaultServerConfig is skipped.
                                    if (!TextUtils.isEmpty(cache) && cache.equals(json)) {
                                        String dataProcess = KeyValueStore.store("global_config").getString("app_config_data_process", "");
                                        if (!TextUtils.isEmpty(dataProcess)) {
                                            Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                            }.getType();
                                            map = GsonUtils.fromJson(dataProcess, type);
                                            applyConfigMap(map);
                                            KeyValueStore.store("global_config").putString("app_config_bean", json);

                                        } else {
                                            // The raw JSON matches but no processed data is
                                            // stored, so the map is reprocessed from the raw JSON;
                                            // the raw entry already holds this value.
                                            Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                            }.getType();
                                            map = GsonUtils.fromJson(json, type);

                                            refreshDefaultServerConfig(map, ConfigDataProcess.class);
                                            applyConfigMap(map);
                                        }

                                    } else {
                                        // New content: parse, process, apply, then store the raw
                                        // JSON for the next comparison.
                                        Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                        }.getType();
                                        map = GsonUtils.fromJson(json, type);

                                        refreshDefaultServerConfig(map, ConfigDataProcess.class);
                                        applyConfigMap(map);
                                        KeyValueStore.store("global_config").putString("app_config_bean", json);

                                    }
                                } else {
                                    // With processing off the raw map is applied and stored
                                    // directly.
                                    Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                    }.getType();

                                    map = GsonUtils.fromJson(json, type);
                                    applyConfigMap(map);

                                    KeyValueStore.store("global_config").putString("app_config_bean", json);
                                }

                                if (configCallback != null) {
                                    // The callback receives the raw JSON string, then the version
                                    // data.
                                    configCallback.onSuccess(json);
                                    configCallback.onVersionData(response.getData().getVerData());
                                }
                            }

                        } else {
                            // No data in the response: only the error message is passed on.
                            if (configCallback != null) {
                                configCallback.onError(response.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Restores memory from the store before reporting the failure.
                        loadLocalConfig();

                        if (configCallback != null) {
                            configCallback.onError(t.getMessage());
                        }

                    }

                })

        ;

    }


}
