package com.ralbetec.jalnoren.android.audio.cache;

import androidx.annotation.NonNull;

import app.keys.Md5Utils;

/**
 * Desc: 音频缓存命名规则
 */
public class CacheFileNameGenerator implements proxycache.FileNameGenerator {

    /**
     * @param url  音频地址
     * @param rate 音质
     * @param key  音质KEY
     * @return 命名规则
     */
    public static String buildNameWithRate(String url, String rate, String key) {
        // Slashes become underscores so the URL fits in one file name. The rate is MD5-hashed;
        // "a/b" gives "a_b-" + key + "-" + md5(rate).
        return sanitizeName(url) + "-" + key + "-" + hashKey(rate);
    }

    /**
     * @param audioContentUrl 音频地址
     * @param rateKey         音质KEY
     * @return 命名规则
     */
    public static String buildName(String audioContentUrl, String rateKey) {
        return sanitizeName(audioContentUrl) + "-" + hashKey(rateKey);
    }

    public static String hashKey(String audioContentUrl) {
        return Md5Utils.md5(audioContentUrl);
    }

    @NonNull
    private static String sanitizeName(String url) {
        // A null url throws NullPointerException here.
        return url.replace("/", "_");
    }

    @Override
    public String generate(String url, String key) {
        // Used by the cache built in AudioCacheServer. It appends ".mp3" to url and ignores key.
        return url + ".mp3";
    }

}
