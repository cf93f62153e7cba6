package com.ralbetec.android.protocollibrary.header;

import java.util.Map;

/** A page the browser is about to load: its URL and the headers to send with it, both rewritable. */
public class BrowserTransformBean {
    private String url;
    private Map<String, String> headersMap;

    public BrowserTransformBean(String url, Map<String, String> headersMap) {
        this.url = url;
        this.headersMap = headersMap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }

    public void setHeadersMap(Map<String, String> headersMap) {
        this.headersMap = headersMap;
    }
}
