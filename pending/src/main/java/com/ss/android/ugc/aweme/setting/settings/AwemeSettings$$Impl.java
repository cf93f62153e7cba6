/*
 * Implements the settings interface by reading each key from a backing Storage, then from the
 * registered Migration sources, then from a literal or provider-supplied default. Each getter
 * first marks its key as exposed through ExposedManager and, when ExposedManager asks for it,
 * reports the access through IEnsure. Primitive values are read from Storage on every call. The
 * global tips object is instead parsed from a stored string and kept in mCachedSettings.
 * updateSettings is the write path: it picks which SettingsData to apply, copies each key present
 * into Storage, commits once, and records the data's token in MetaInfo.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.setting.support.GlobalTipsDefaultValue;
import com.ss.android.ugc.aweme.setting.support.GlobalTipsConverter;
import com.ss.android.ugc.aweme.setting.support.SettingsMigration;
import com.ss.android.ugc.aweme.setting.support.TtPlayerDefaultValue;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AwemeSettings$$Impl implements AwemeSettings {
  /**
   * Compared in updateSettings with the version MetaInfo holds for this storage key; a mismatch
   * makes the method load local settings data and, depending on mode, store this value.
   */
  private static final int VERSION = -1748497847;

  private static final Gson GSON = new Gson();

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Holds parsed GlobalTips objects keyed by setting key; getGlobalTips fills it, and
   * updateSettings removes the entry whenever a new global_tips string is written.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * Fallback sources consulted in insertion order only when Storage lacks a key; the first one
   * containing the key supplies the value, which is then copied into Storage.
   */
  private final ArrayList<Migration> mMigrations = new ArrayList<>();

  /**
   * When this is null, every getter skips both Storage and the migration loop and returns its
   * default, and updateSettings returns before writing anything.
   */
  private Storage mStorage;

  private ExposedManager mExposedManager;

  /**
   * Every use is null-checked, so reporting is skipped when ServiceManager supplies no IEnsure.
   */
  private IEnsure iEnsure;

  /**
   * Factory handed to InstanceCache.obtain; it constructs only the four helper classes tested
   * below and returns null for any other class.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @SuppressWarnings("unchecked")

    @Override
    public final <T> T create(Class<T> clazz) {
      if (clazz == GlobalTipsDefaultValue.class) {
        return (T) new GlobalTipsDefaultValue();
      }
      if (clazz == GlobalTipsConverter.class) {
        return (T) new GlobalTipsConverter();
      }
      if (clazz == TtPlayerDefaultValue.class) {
        return (T) new TtPlayerDefaultValue();
      }
      if (clazz == SettingsMigration.class) {
        return (T) new SettingsMigration();
      }
      return null;
    }
  };

  /**
   * The migration list gets exactly one entry, a SettingsMigration obtained through InstanceCache,
   * so each getter's fallback loop checks that single source.
   */
  public AwemeSettings$$Impl(Storage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
    mMigrations.add(InstanceCache.<SettingsMigration>obtain(SettingsMigration.class, mInstanceCreator));
  }

  /**
   * Resolution order is Storage, then the first migration holding the key, then 3. For example,
   * with an empty Storage and a migration holding 5, the first call returns 5 and stores it, and
   * the second call reads 5 straight from Storage.
   */
  @Override
  public int getAdDisplayTime() {
    int returnValue;
    final String key = "ad_display_time";
    // Marking happens on every call before any lookup, so a read counts as exposure even when the
    // default ends up being returned.
    mExposedManager.markExposed(key);
    // The new Throwable is created only to carry the caller's stack trace into the report, along
    // with the key, elapsed settings time and thread name.
    if (ExposedManager.needsReporting(key) && iEnsure != null) {
          iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
    }
    boolean hasKey = false;
    if (mStorage != null && mStorage.contains(key)) {
      hasKey = true;
    }
    if (hasKey) {
      returnValue = mStorage.getInt(key);
    } else {
      for (Migration migration : mMigrations) {
        if(migration.contains(key) && mStorage != null) {
          returnValue = migration.getInt(key);
          // Writing the migrated value back and applying it lets later calls find the key in
          // Storage instead of consulting the migration again.
          mStorage.putInt(key, returnValue);
          mStorage.apply();
          return returnValue;
        }
      }
      // Matches defaultInt = 3 in the interface annotation.
      returnValue = 3;
    }

    return returnValue;
  }

  @Override
  public boolean isAppExceed() {
    boolean returnValue;
    final String key = "app_exceed";
    mExposedManager.markExposed(key);
    if (ExposedManager.needsReporting(key) && iEnsure != null) {
          iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
    }
    boolean hasKey = false;
    if (mStorage != null && mStorage.contains(key)) {
      hasKey = true;
    }
    if (hasKey) {
      returnValue = mStorage.getBoolean(key);
    } else {
      for (Migration migration : mMigrations) {
        if(migration.contains(key) && mStorage != null) {
          returnValue = JsonUtil.optBoolean(migration, key);
          mStorage.putBoolean(key, returnValue);
          mStorage.apply();
          return returnValue;
        }
      }
      returnValue = false;
    }

    return returnValue;
  }

  @Override
  public boolean isDeviceMonitor() {
    boolean returnValue;
    final String key = "device_monitor";
    mExposedManager.markExposed(key);
    if (ExposedManager.needsReporting(key) && iEnsure != null) {
          iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
    }
    boolean hasKey = false;
    if (mStorage != null && mStorage.contains(key)) {
      hasKey = true;
    }
    if (hasKey) {
      returnValue = mStorage.getBoolean(key);
    } else {
      for (Migration migration : mMigrations) {
        if(migration.contains(key) && mStorage != null) {
          returnValue = JsonUtil.optBoolean(migration, key);
          mStorage.putBoolean(key, returnValue);
          mStorage.apply();
          return returnValue;
        }
      }
      returnValue = true;
    }

    return returnValue;
  }

  @Override
  public com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips getGlobalTips() {
    com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips rawValue;
    final String key = "global_tips";
    mExposedManager.markExposed(key);
    if (ExposedManager.needsReporting(key) && iEnsure != null) {
          iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
    }
    boolean hasKey = false;
    if (mCachedSettings.containsKey(key)) {
      Object returnValue = mCachedSettings.get(key);
      rawValue = (com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips) returnValue;
      if (rawValue == null) {
        InstanceCache.<GlobalTipsDefaultValue>obtain(GlobalTipsDefaultValue.class, mInstanceCreator);
        rawValue = GlobalTipsDefaultValue.getDefault();
        if(iEnsure != null) { iEnsure.ensureNotReachHere("value == null " + key);}
      }
    } else  {
      if (mStorage != null && mStorage.contains(key)) {
        hasKey = true;
      } 
      if (hasKey) {
        // The stored JSON string is converted only on a cache miss. If conversion throws, the
        // default is used, and the failure is reported together with the raw string.
        String rawString = mStorage.getString(key);
        InstanceCache.<GlobalTipsConverter>obtain(GlobalTipsConverter.class, mInstanceCreator);
        try{
            rawValue = GlobalTipsConverter.convert(rawString);
        } catch (Exception e) {
            InstanceCache.<GlobalTipsDefaultValue>obtain(GlobalTipsDefaultValue.class, mInstanceCreator);
            rawValue = GlobalTipsDefaultValue.getDefault();
            if(iEnsure != null) { iEnsure.ensureNotReachHere(e , "gson from json error" + rawString);}
            e.printStackTrace();
        }
      } else {
      // Migration fallback: the raw string is copied into Storage and applied before parsing, so
      // it is persisted even if conversion later fails.
      for (Migration migration : mMigrations) {
        if(migration.contains(key) && mStorage != null) {
          String rawString = migration.getString(key);
          mStorage.putString(key, rawString);
          mStorage.apply();
          InstanceCache.<GlobalTipsConverter>obtain(GlobalTipsConverter.class, mInstanceCreator);
          try{
              rawValue = GlobalTipsConverter.convert(rawString);
          } catch (Exception e) {
              InstanceCache.<GlobalTipsDefaultValue>obtain(GlobalTipsDefaultValue.class, mInstanceCreator);
              rawValue = GlobalTipsDefaultValue.getDefault();
              if(iEnsure != null) { iEnsure.ensureNotReachHere(e , "gson from json error" + rawString);}
              e.printStackTrace();
          }

          // If the default taken after a failed parse is non-null, it is cached here too. Later
          // calls then return it without parsing until updateSettings clears the entry.
          if(rawValue != null) {
            mCachedSettings.put(key, rawValue);
          } else {
            InstanceCache.<GlobalTipsDefaultValue>obtain(GlobalTipsDefaultValue.class, mInstanceCreator);
            rawValue = GlobalTipsDefaultValue.getDefault();
            if(iEnsure != null) { iEnsure.ensureNotReachHere("value == null str = " + rawString);}
          }
          return rawValue;
        }
      }
        // Reached when neither Storage nor any migration has the key; the provider's default is
        // used and, if non-null, cached just below.
        InstanceCache.<GlobalTipsDefaultValue>obtain(GlobalTipsDefaultValue.class, mInstanceCreator);
        rawValue = GlobalTipsDefaultValue.getDefault();
      }
      // Whatever value arrives here, parsed or default, is cached when non-null. A null is
      // replaced by the default and reported, but not cached.
      if(rawValue != null) {
        mCachedSettings.put(key, rawValue);

      } else {
        InstanceCache.<GlobalTipsDefaultValue>obtain(GlobalTipsDefaultValue.class, mInstanceCreator);
        rawValue = GlobalTipsDefaultValue.getDefault();
        if(iEnsure != null) { iEnsure.ensureNotReachHere("value == null key = " + key);}
      }
    }
    return rawValue;
  }

  @Override
  public boolean getNeedPreLoad() {
    boolean returnValue;
    final String key = "need_pre_load";
    mExposedManager.markExposed(key);
    if (ExposedManager.needsReporting(key) && iEnsure != null) {
          iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
    }
    boolean hasKey = false;
    if (mStorage != null && mStorage.contains(key)) {
      hasKey = true;
    }
    if (hasKey) {
      returnValue = mStorage.getBoolean(key);
    } else {
      for (Migration migration : mMigrations) {
        if(migration.contains(key) && mStorage != null) {
          returnValue = JsonUtil.optBoolean(migration, key);
          mStorage.putBoolean(key, returnValue);
          mStorage.apply();
          return returnValue;
        }
      }
      returnValue = true;
    }

    return returnValue;
  }

  @Override
  public boolean isFreshAnimation() {
    boolean returnValue;
    final String key = "fresh_animation";
    mExposedManager.markExposed(key);
    if (ExposedManager.needsReporting(key) && iEnsure != null) {
          iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
    }
    boolean hasKey = false;
    if (mStorage != null && mStorage.contains(key)) {
      hasKey = true;
    }
    if (hasKey) {
      returnValue = mStorage.getBoolean(key);
    } else {
      for (Migration migration : mMigrations) {
        if(migration.contains(key) && mStorage != null) {
          returnValue = JsonUtil.optBoolean(migration, key);
          mStorage.putBoolean(key, returnValue);
          mStorage.apply();
          return returnValue;
        }
      }
      returnValue = false;
    }

    return returnValue;
  }

  @Override
  public boolean isHardwareDecodeEnabeld() {
    boolean returnValue;
    final String key = "hardware_decode_enabled";
    mExposedManager.markExposed(key);
    if (ExposedManager.needsReporting(key) && iEnsure != null) {
          iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
    }
    boolean hasKey = false;
    if (mStorage != null && mStorage.contains(key)) {
      hasKey = true;
    }
    if (hasKey) {
      returnValue = mStorage.getBoolean(key);
    } else {
      for (Migration migration : mMigrations) {
        if(migration.contains(key) && mStorage != null) {
          returnValue = JsonUtil.optBoolean(migration, key);
          mStorage.putBoolean(key, returnValue);
          mStorage.apply();
          return returnValue;
        }
      }
      returnValue = false;
    }

    return returnValue;
  }

  @Override
  public boolean isTTPlayerEnabled() {
    boolean returnValue;
    final String key = "ttplayer_enabled";
    mExposedManager.markExposed(key);
    if (ExposedManager.needsReporting(key) && iEnsure != null) {
          iEnsure.reportLogException(new Throwable(), "get settings key = " + key + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
    }
    boolean hasKey = false;
    if (mStorage != null && mStorage.contains(key)) {
      hasKey = true;
    }
    if (hasKey) {
      returnValue = mStorage.getBoolean(key);
    } else {
      for (Migration migration : mMigrations) {
        if(migration.contains(key) && mStorage != null) {
          returnValue = JsonUtil.optBoolean(migration, key);
          mStorage.putBoolean(key, returnValue);
          mStorage.apply();
          return returnValue;
        }
      }
      InstanceCache.<TtPlayerDefaultValue>obtain(TtPlayerDefaultValue.class, mInstanceCreator);
      returnValue = TtPlayerDefaultValue.getDefault();
    }

    return returnValue;
  }

  @Override
  public void updateSettings(SettingsData data) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    if (data == null) {
      int localVersion = metaInfo.getSettingsVersion("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings");
      // On a version mismatch in one-SP mode, VERSION is recorded only if local data was found, so
      // a failed load is retried on the next call. Outside that mode it is recorded
      // unconditionally.
      if (VERSION != localVersion) {
        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");

        try {
          if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
            if (data != null) {
              metaInfo.setSettingsVersion("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", VERSION);
            }
          } else {
            metaInfo.setSettingsVersion("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", VERSION);
          }

        } catch (Throwable e) {
          // If the mode check throws, the version is still recorded when data was loaded, and the
          // error is reported.
          if (data != null) {
            metaInfo.setSettingsVersion("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", VERSION);
          }
          if(iEnsure != null) { iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");}
        }
      } else {

        if (metaInfo.needUpdate("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", "")) {
          data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        } else {
          try {
            // The one-SP reload runs only until setOneSpMigrateDone marks this storage key. The
            // mark is set even if the load returned null, so the reload happens at most once.
            if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings")) {

              data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
              metaInfo.setOneSpMigrateDone("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings");
            }
          } catch (Throwable e) {

            if(iEnsure != null) { iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");}
          }
        }
      }
    }

    if (data == null) {
      return;
    }
    if (mStorage == null) {
      return;
    }
    JSONObject appSettings = data.getAppSettings();
    // With no app settings, no values are written, but the data's token is still recorded as the
    // update token.
    if (appSettings == null) {
      mStorage.apply();
      metaInfo.setStorageKeyUpdateToken("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", data.getToken());
      return;
    }
    // Only keys present in the JSON are overwritten, and absent keys keep their stored values. All
    // puts are committed together by the single apply at the end.
    if (appSettings.has("fresh_animation")) {
      mStorage.putBoolean("fresh_animation", JsonUtil.optBoolean(appSettings, "fresh_animation"));
    }
    if (appSettings.has("global_tips")) {
      mStorage.putString("global_tips", appSettings.optString("global_tips"));
      // Dropping the cached object forces getGlobalTips to parse the new string on its next call
      // rather than return the stale object.
      mCachedSettings.remove("global_tips");
    }
    if (appSettings.has("device_monitor")) {
      mStorage.putBoolean("device_monitor", JsonUtil.optBoolean(appSettings, "device_monitor"));
    }
    if (appSettings.has("need_pre_load")) {
      mStorage.putBoolean("need_pre_load", JsonUtil.optBoolean(appSettings, "need_pre_load"));
    }
    if (appSettings.has("ad_display_time")) {
      // optInt yields 0 when the present value cannot be read as a number, and that 0 is then
      // stored.
      mStorage.putInt("ad_display_time", appSettings.optInt("ad_display_time"));
    }
    if (appSettings.has("app_exceed")) {
      mStorage.putBoolean("app_exceed", JsonUtil.optBoolean(appSettings, "app_exceed"));
    }
    if (appSettings.has("ttplayer_enabled")) {
      mStorage.putBoolean("ttplayer_enabled", JsonUtil.optBoolean(appSettings, "ttplayer_enabled"));
    }
    if (appSettings.has("hardware_decode_enabled")) {
      mStorage.putBoolean("hardware_decode_enabled", JsonUtil.optBoolean(appSettings, "hardware_decode_enabled"));
    }
    mStorage.apply();
    // The token is written only after apply, so it is recorded after the new values have been
    // handed to Storage.
    metaInfo.setStorageKeyUpdateToken("aweme_settings_com.ss.android.ugc.aweme.setting.settings.AwemeSettings", data.getToken());
  }

}
