package com.ralbetec.android.spavatars.library;

import persist.PersistApi;

import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * Wraps a single MMKV store. Until obtainPersist runs, mmkv is null: getters return the given
 * default, setters return false and allKeys returns an empty array.
 */
public class MmkvAvatars implements PersistApi {

    private MMKV mmkv;

    /**
     * 获取所有key值
     *
     * @return String[]
     */
    @Override
    public String[] allKeys() {
        if (null != mmkv) {
            String[] keys = mmkv.allKeys();
            // A null key list from MMKV is turned into an empty array, so callers never receive
            // null.
            return keys == null ? new String[0] : keys;
        }
        return new String[0];
    }

    /**
     * 清空mmkv中存储的数据
     */
    @Override
    public void clear() {
        if (null != mmkv) {
            // Removes every key, but only from this store's ID. Other named stores are untouched.
            mmkv.clearAll();
        }
    }

    /**
     * 删除指定key的值
     */
    @Override
    public void delete(String key) {
        if (null != mmkv) {
            mmkv.removeValueForKey(key);
        }
    }

    /**
     * 获取float值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return float值
     */
    public float getFloat(String key, float defaultValue) {
        if (null != mmkv) {
            return mmkv.decodeFloat(key, defaultValue);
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
        if (null != mmkv) {
            return mmkv.contains(key);
        }
        return false;
    }

    /**
     * 设计设置double类型
     *
     * @param key   key值
     * @param value value值
     * @return boolean
     */
    public boolean setDouble(String key, double value) {
        if (null != mmkv) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    /**
     * 获取double值
     *
     * @param key          key值
     * @param defaultValue 默认值
     * @return 值
     */
    public double getDouble(String key, double defaultValue) {
        if (null != mmkv) {
            return mmkv.decodeDouble(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取Parcelable值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public Parcelable getParcelable(String key, Parcelable defaultValue) {
        if (null != mmkv) {
            return mmkv.decodeParcelable(key,
                defaultValue == null ? null : (Class<Parcelable>) defaultValue.getClass(), defaultValue);
        }
        return defaultValue;
    }

    /**
     * 设置Parcelable
     *
     * @param key   键
     * @param value 值
     * @return true 成功 false 失败
     */
    public boolean setParcelable(String key, Parcelable value) {
        if (null != mmkv) {
            return mmkv.encode(key, value);
        }
        return false;
    }

    /**
     * Returns null before obtainPersist. BBSpAvatars uses it to import old preferences into the
     * very instance that serves reads.
     */
    public MMKV getMmkv() {
        return mmkv;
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
        if (null != mmkv) {
            return mmkv.decodeString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 根据name获取持久化的实现
     *
     * @param name 模块名称
     * @return 实现层
     */
    @Override
    public PersistApi obtainPersist(String name) {
        // Each call replaces the current store. A null or empty name falls back to cache_data.
        // MULTI_PROCESS_MODE lets several processes of the app share the same store file.
        mmkv = MMKV.mmkvWithID(TextUtils.isEmpty(name) ? "cache_data" : name,
            MMKV.MULTI_PROCESS_MODE);
        return this;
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
        if (null != mmkv) {
            return mmkv.encode(key, value);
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
        if (null != mmkv) {
            return mmkv.decodeInt(key, defaultValue);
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
        if (null != mmkv) {
            return mmkv.encode(key, value);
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
        if (null != mmkv) {
            return mmkv.decodeLong(key, defaultValue);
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
        if (null != mmkv) {
            return mmkv.encode(key, value);
        }
        return false;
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
        if (null != mmkv) {
            return mmkv.encode(key, value);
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
        if (null != mmkv) {
            return mmkv.decodeBool(key, defaultValue);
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
        if (null != mmkv) {
            return mmkv.encode(key, value);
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
        if (null != mmkv) {
            // When the key is absent, the caller's default array is returned as given.
            return mmkv.decodeBytes(key, defaultValue);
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
        if (null != mmkv) {
            return mmkv.encode(key, value);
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
        if (null != mmkv) {
            return mmkv.decodeStringSet(key, defaultValues);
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
        if (null != mmkv) {
            return mmkv.encode(key, value);
        }
        return false;
    }
}
