/*
 * Stores the component's search and config URLs in static fields. init records them on its first
 * call only. getInstance throws InitException until init has run, then lazily creates one shared
 * instance using double-checked locking.
 */
package com.ralbetec.jalnoren.android.search;

import com.alibaba.android.arouter.exception.InitException;

/**
 * 组件内初始化
 */
public class Search {

    /**
     * volatile lets the double-checked locking publish a fully built instance to other threads.
     */
    private volatile static Search instance;
    private volatile static boolean hasInit = false;
    private static String baseUrl = "";
    private static String configUrl = "";

    private Search() {
    }

    //组件初始化
    public static void init(String searchBaseUrl, String configUrl) {
        // Later calls are ignored, so the URLs from the first call stay.
        if (!hasInit) {
            baseUrl = searchBaseUrl;
            Search.configUrl = configUrl;
            hasInit = true;
        }
    }

    //供其他组件调用单例方法
    public static Search getInstance() {
        if (!hasInit) {
            throw new InitException("Search Component -- Invoke init first!");
        }
        if (null == instance) {
            synchronized (Search.class) {
                if (null == instance) {
                    instance = new Search();
                }
            }
        }
        return instance;
    }

    //组件内访问搜索接口使用的baseurl
    public String getSearchBaseUrl() {
        return baseUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }
}
