/*
 * Exposes MMKV-backed key-value storage as a single shared module instance. obtainPersist picks a
 * named store, caches its MmkvAvatars wrapper in avatarsMap and makes it current in mImpl, and
 * each typed get, set, has, delete, allKeys and clear call then goes to that current store. init
 * sets MMKV's root directory and log level and comes before obtainPersist or the import.
 * importFromSharedPreferences copies existing SharedPreferences XML files into MMKV stores of the
 * same names. Until a store is obtained, reads return the given default, writes return false and
 * allKeys is empty.
 */
package com.ralbetec.android.spavatars.library;

import persist.PersistApi;
import persist.PersistLegacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleException;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import exception.ParamException;

import logging.Logger2;

public class BBSpAvatars extends BaseModule<PersistApi> implements PersistApi {
    private final static String SP_AVATARS_TAG = "sp_avatars";
    /**
     * The current store for every typed read and write, replaced by each obtainPersist call: after
     * obtainPersist("a") then obtainPersist("b"), set(key, 1) writes to "b" for every caller of
     * the shared instance.
     */
    private static volatile MmkvAvatars mImpl;
    /**
     * One wrapper per store name, so asking for a name again reuses its MMKV instance instead of
     * opening it anew; the import also looks here to reuse an already opened store.
     */
    private Map<String, MmkvAvatars> avatarsMap = new ConcurrentHashMap<>();
    /**
     * One-shot guard, set by the first import call and never cleared, so later calls return at
     * once even when the first call passed no names.
     */
    private boolean isDataMigration;

    /**
     * The instance is created lazily: the JVM initializes InstanceHolder once, on the first call
     * here, and that builds the instance.
     */
    public static BBSpAvatars getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Registers the instance with AppContextHolder under persist_avatars unless that name is
     * already taken; a ModuleException is only printed, so construction still completes.
     */
    private BBSpAvatars() {
        super(AppContextHolder.getContext());
        if (null == AppContextHolder.getModule(getModuleName())) {
            try {
                AppContextHolder.registerModule(getModuleName(), this);
            } catch (ModuleException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String desc() {
        if (isDebug) {
            return "";
        }
        return null;
    }

    @Override
    public PersistApi getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "persist_avatars";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public void release() {
    }


    @Override
    public String[] allKeys() {
        if (null != mImpl) {
            return mImpl.allKeys();
        }
        return new String[0];
    }

    @Override
    public void clear() {
        if (null != mImpl) {
            mImpl.clear();
        }
    }

    @Override
    public void delete(String key) {
        if (null != mImpl) {
            mImpl.delete(key);
        }
    }

    /**
     * 获取String类型
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    @Override
    public String get(String key, String defaultValue) {
        if (null != mImpl) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 是否包含指定的key
     *
     * @param key key
     * @return true 包含 false 不包含
     */
    @Override
    public boolean has(String key) {
        if (null != mImpl) {
            return mImpl.has(key);
        }
        return false;
    }

    /**
     * 数据迁移
     *
     * @param keepOldSp 迁移后是否保留旧sp
     * @param spName    sp名称不能为空
     */
    public void importFromSharedPreferences(boolean keepOldSp, String... spName) {
        if (isDataMigration) {
            return;
        }
        isDataMigration = true;
        if (spName != null && spName.length > 0) {
            // SharedPreferences XML files live in shared_prefs beside the files directory, so the
            // path is built from the parent of getFilesDir.
            String spXmlPath = new File(AppContextHolder.getContext().getFilesDir().getAbsoluteFile().getParentFile(), "shared_prefs").getAbsolutePath();
            Logger2.info(SP_AVATARS_TAG, "数据迁移时间 start:" + System.currentTimeMillis());
            MMKV mmkv = null;
            for (String name : spName) {
                // Each name maps to name.xml, for example settings to shared_prefs/settings.xml;
                // names with no such file are skipped.
                File file = new File(spXmlPath, String.format("%1$s.xml", name));
                if (file.exists()) {
                    // Drops the store used for the previous name, so that name's data is never
                    // imported into it.
                    if (null != mmkv) {
                        mmkv = null;
                    }
                    SharedPreferences sharedPreferences =
                        AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
                    // Reuses the MMKV instance of a store already obtained under this name.
                    if (this.avatarsMap != null && this.avatarsMap.containsKey(name)) {
                        if (null != this.avatarsMap.get(name)) {
                            mmkv = this.avatarsMap.get(name).getMmkv();
                        }
                    }
                    // Otherwise opens the store directly in multi-process mode, as MmkvAvatars
                    // does; this instance is not put in avatarsMap, so a later obtainPersist for
                    // the name builds its own wrapper.
                    if (mmkv == null) {
                        mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
                    }
                    mmkv.importFromSharedPreferences(sharedPreferences);
                    // Without keepOldSp the source is emptied through its editor, which also
                    // empties the SharedPreferences object held in this process; commit writes
                    // synchronously before the XML file is deleted.
                    if (!keepOldSp) {
                        sharedPreferences.edit().clear().commit();
                        file.delete();
                    }
                }
            }
            Logger2.info(SP_AVATARS_TAG, "数据迁移时间 end:" + System.currentTimeMillis());
        }
    }

    /**
     * Uses the directory avatars inside getFilesDir as the MMKV root.
     */
    public void init(boolean isDebug) {
        init(AppContextHolder.getContext().getFilesDir().getAbsolutePath() + "/avatars", isDebug);
    }

    /**
     * A null or empty root fails with ParamException before MMKV is touched. Debug mode selects
     * MMKV's info logging, and otherwise logging is off. MMKV must be initialized before
     * mmkvWithID is used, so this runs before obtainPersist or importFromSharedPreferences.
     */
    public void init(String rootDir, boolean isDebug) {
        if (TextUtils.isEmpty(rootDir)) {
            throw new ParamException("root dir parameter is not accept null");
        }
        setDebug(isDebug);
        MMKV.initialize(rootDir,
            isDebug ? MMKVLogLevel.LevelInfo : MMKVLogLevel.LevelNone);
    }

    /**
     * 设置log等级，只有在isDebug的前提下生效
     *
     * @param logLevel log等级
     */
    public void logLevel(MMKVLogLevel logLevel) {
        // The debug flag comes from setDebug in init, so a log level set before init(..., true) is
        // ignored.
        if (isDebug()) {
            MMKV.setLogLevel(logLevel);
        }
    }

    /**
     * 重要，第一次使用，如不指定name，默认的name为：cache_data
     * 根据name获取持久化的实现
     *
     * @param name 模块名称
     * @return 实现层
     */
    @Override
    public PersistApi obtainPersist(String name) {
        // A null or empty name falls back to cache_data, matching MmkvAvatars, so the map never
        // gets a null key, which ConcurrentHashMap would reject.
        if (TextUtils.isEmpty(name)) {
            name = "cache_data";
        }
        // A known name only switches mImpl; the MMKV store is not reopened.
        if (null != avatarsMap && avatarsMap.containsKey(name)) {
            mImpl = avatarsMap.get(name);
            return mImpl;
        }
        // A new name opens its store through MmkvAvatars.obtainPersist, which returns that same
        // wrapper, so both branches hand back the MmkvAvatars now held in mImpl.
        MmkvAvatars avatars = new MmkvAvatars();
        if (avatarsMap == null) {
            avatarsMap = new ConcurrentHashMap<>();
        }
        PersistApi impl = avatars.obtainPersist(name);
        avatarsMap.put(name, avatars);
        mImpl = avatars;
        return impl;
    }

    /**
     * 设置String类型
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    @Override
    public boolean set(String key, String value) {
        if (null != mImpl) {
            return mImpl.set(key, value);
        }
        return false;
    }

    /**
     * 获取int类型
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    @Override
    public int get(String key, int defaultValue) {
        if (null != mImpl) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置int类型
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    @Override
    public boolean set(String key, int value) {
        if (null != mImpl) {
            return mImpl.set(key, value);
        }
        return false;
    }

    /**
     * 获取long类型
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    @Override
    public long get(String key, long defaultValue) {
        if (null != mImpl) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置long类型
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    @Override
    public boolean set(String key, long value) {
        if (null != mImpl) {
            return mImpl.set(key, value);
        }
        return false;
    }

    /**
     * 获取float类型
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public float get(String key, float defaultValue) {
        // float, double and Parcelable go through dedicated MmkvAvatars methods; mImpl is declared
        // as MmkvAvatars, so these calls need no cast.
        if (null != mImpl) {
            return mImpl.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置float类型
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    @Override
    public boolean set(String key, float value) {
        if (null != mImpl) {
            return mImpl.set(key, value);
        }
        return false;
    }

    /**
     * 获取double类型
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public double get(String key, double defaultValue) {
        if (null != mImpl) {
            return mImpl.getDouble(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置double类型
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    public boolean set(String key, double value) {
        if (null != mImpl) {
            return mImpl.setDouble(key, value);
        }
        return false;
    }

    /**
     * 获取boolean类型
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    @Override
    public boolean get(String key, boolean defaultValue) {
        if (null != mImpl) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置boolean类型
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    @Override
    public boolean set(String key, boolean value) {
        if (null != mImpl) {
            return mImpl.set(key, value);
        }
        return false;
    }

    /**
     * 获取bytes类型
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    @Override
    public byte[] get(String key, byte[] defaultValue) {
        if (null != mImpl) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置bytes类型
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    @Override
    public boolean set(String key, byte[] value) {
        if (null != mImpl) {
            return mImpl.set(key, value);
        }
        return false;
    }

    /**
     * 获取string set
     *
     * @param key           键
     * @param defaultValues 默认值
     * @return 值
     */
    @Override
    public Set<String> get(String key, Set<String> defaultValues) {
        if (null != mImpl) {
            return mImpl.get(key, defaultValues);
        }
        return defaultValues;
    }

    /**
     * 设置string set
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    @Override
    public boolean set(String key, Set<String> value) {
        if (null != mImpl) {
            return mImpl.set(key, value);
        }
        return false;
    }

    /**
     * 获取Parcelable类型
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public Parcelable get(String key, Parcelable defaultValue) {
        // MmkvAvatars decodes using the default's runtime class as the target type, so the default
        // also selects how the stored value is read; with a null default, no class is passed.
        if (null != mImpl) {
            return mImpl.getParcelable(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置Parcelable类型
     *
     * @param key   键
     * @param value 值
     * @return true成功，false失败
     */
    public boolean set(String key, Parcelable value) {
        if (null != mImpl) {
            return mImpl.setParcelable(key, value);
        }
        return false;
    }

    /**
     * Leaves the handling of the untyped value to PersistLegacy.setValue, passing it this facade.
     */
    @Deprecated
    public void set(String key, Object value, boolean isCache) {
        PersistLegacy.setValue(this, key, value, isCache);
    }

    @Deprecated
    public void set(String key, Object value) {
        PersistLegacy.setValue(this, key, value);
    }

    private static class InstanceHolder {
        public static final BBSpAvatars INSTANCE = new BBSpAvatars();
    }

}
