/*
 * Keeps the search history as one comma-separated string under a single key in a CacheStore file
 * of the same name, through a lazily created singleton. Reads split the string back into an array,
 * and adding a word moves it to the front and rewrites the whole string. The store sits in a
 * static field, is created on first construction, and is shared by all calls.
 */
package com.ralbetec.jalnoren.android.search.main.bean;

import android.content.Context;

import com.ralbetec.jalnoren.core.App;
import app.keys.CacheStore;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索页-关键字搜索历史记录帮助类
 */
public class SearchHistoryHelper {

    private static volatile SearchHistoryHelper instance = null; // 单例
    private static CacheStore sharedPreferencesHelper; //创建对象，search_history_word是文件的名字
    private static final String SP_SEARCH_HISTORY_WORD = "search_history_word"; //键值对中的键

    /**
     * 私有化构造
     */
    private SearchHistoryHelper() {
        initSharedPreferencesHelper(App.getContext());
    }

    /**
     * @return : 对象的实例
     * @description :单例获取方式
     */
    public static SearchHistoryHelper getDefault() {
        if (instance == null) {
            // Double-checked locking on the volatile field creates a single instance. The lock
            // object is SettingManager.class, not this class.
            synchronized (SettingManager.class) {
                if (instance == null) {
                    instance = new SearchHistoryHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化上下文
     *
     * @param context 上下文环境
     */
    private static void initSharedPreferencesHelper(Context context) {
        // The store is created only when the field is still null, so a second call keeps the
        // existing store.
        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new CacheStore(context, SP_SEARCH_HISTORY_WORD);
        }
    }

    /**
     * 获取搜索历史记录
     */
    public String[] getSearchHistoryWord() {
        String allWord = sharedPreferencesHelper.getString(SP_SEARCH_HISTORY_WORD, "");
        // An empty or never-written history gives null, not an empty array, so callers must check
        // for null.
        if (allWord.isEmpty()) {
            return null;
        } else {
            return allWord.split(",");
        }
    }

    /**
     * 新增搜索词到搜索历史记录
     */
    public void setSearchHistoryWord(String word) {
        String[] wordArray = getSearchHistoryWord();
        List<String> list = new ArrayList<>();
        if (wordArray != null && wordArray.length > 0) {
            list = new ArrayList<>(Arrays.asList(wordArray));
            // Any existing copy of the word is removed so that it appears once, at the front.
            // Example: history a,b,c and word b gives b,a,c.
            if (list.contains(word)) {
                list.remove(word);
            }
        }
        list.add(0, word);

        // The list is joined with commas, starting from the new front word, and the number of
        // entries has no cap.
        String allWords = list.get(0);
        int len = list.size();
        for (int i = 1; i < len; i++) {
            allWords = allWords + "," + list.get(i);
        }
        sharedPreferencesHelper.putString(SP_SEARCH_HISTORY_WORD, allWords);
    }

    /**
     * 赋值历史搜索记录
     */
    public void setSearchHistoryWords(String words) {
        // The string is stored as given, so it must already be comma-separated in the format that
        // getSearchHistoryWord splits.
        sharedPreferencesHelper.putString(SP_SEARCH_HISTORY_WORD, words);
    }

    /**
     * 清除搜索历史记录
     */
    public void clearSearchHistoryWord() {
        // Writing an empty string makes getSearchHistoryWord return null afterwards.
        sharedPreferencesHelper.putString(SP_SEARCH_HISTORY_WORD, "");
    }
}
