/*
 * Wraps one KeyValueStore behind a singleton and forwards typed reads and writes to it, adding two
 * ways to keep objects: Java serialization stored as a Base64 string, read back by getObject(key),
 * and JSON text, read back by getObject(key, type). The backing file is chosen by the first init
 * call that finds no store; getInstance goes through init(null), which falls back to the package
 * name plus "_preferences".
 */
package app.stats;

import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.jalnoren.core.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.keys.JsonUtils;
import common.KeyValueStore;

public class PreferenceStore {

  private static PreferenceStore instance = new PreferenceStore();

  private static KeyValueStore store = null;

  private PreferenceStore() {
  }

  public static PreferenceStore init(String filename) {
    if (instance == null) {
      instance = new PreferenceStore();
    }
    if (TextUtils.isEmpty(filename)) {
      filename = BaseApplication.getContext().getPackageName() + "_preferences";
    }
    // Once a store exists, later filenames are ignored, so init with a custom name only takes
    // effect if it runs before any getInstance call.
    if (store == null) {
      store = KeyValueStore.getInstance(filename);
    }
    return instance;
  }

  public static PreferenceStore getInstance() {
    return init(null);
  }

  public boolean getBoolean(String key) {
    return store.getBoolean(key, false);
  }

  public String[] getAllKeys() {
    return store.getAllKeys();
  }

  /**
   * 读取以 Java 序列化并 Base64 编码保存的对象
   */
  public Object getObject(String key) {
    final String str = store.getString(key, "");
    if (str != null) {
      byte[] bytes = Base64.decode(str, Base64.DEFAULT);
      ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
      try {
        // A missing key gives the empty default, which decodes to no bytes and fails here on the
        // stream header; that and any deserialization failure return null.
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
      } catch (Exception e) {
      }
    }
    return null;
  }

  public <T> T getObject(String key, Class type) {
    // The null default lets a missing key skip parsing; a JSON parse failure also returns null,
    // and the cast to T is unchecked.
    final String str = getString(key, null);
    if (str != null) {
      try {
        return (T) JsonUtils.fromJson3(str, type);
      } catch (Exception e) {

      }
    }
    return null;
  }

  public boolean getBoolean(String key, boolean defValue) {
    return store.getBoolean(key, defValue);
  }

  public int getInt(String key) {
    return store.getInt(key, 0);
  }

  public int getInt(String key, int defValue) {
    return store.getInt(key, defValue);
  }

  public long getLong(String key, long defValue) {
    return store.getLong(key, defValue);
  }

  public String getString(String key) {
    return store.getString(key, "");
  }

  public String getString(String key, String defValue) {
    return store.getString(key, defValue);
  }

  public void putBoolean(String key, boolean value) {
    store.putBoolean(key, value);
  }

  public void putFloat(String key, float value) {
    store.putFloat(key, value);
  }

  public void putInt(String key, int value) {
    store.putInt(key, value);
  }

  public void putLong(String key, long value) {
    store.putLong(key, value);
  }

  /**
   * 以 Java 序列化并 Base64 编码的形式保存对象
   */
  public void putObject(String key, Object object) {

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      ObjectOutputStream objectOut = new ObjectOutputStream(bytes);
      // A write failure is swallowed, and the bytes written up to that point are still encoded and
      // stored.
      objectOut.writeObject(object);
    } catch (Exception e) {
    }
    byte[] byteArray = bytes.toByteArray();
    String str = new String(Base64.encode(byteArray, Base64.DEFAULT));

    store.putString(key, str);
  }

  public void putString(String key, String value) {
    store.putString(key, value);
  }

  public void remove(String key) {
    store.remove(key);
  }
}
