package com.ralbetec.android.engine.bean;

import java.io.Serializable;

/**
 * One item of the page engine's data: its data code (what the item opens, e.g. "RouteInfo",
 * "UrlInfo"), the route and URL it carries, the name of the area it sits in, and its typed data.
 */
public class DataBean<T> implements Serializable {
    private String dataCode;
    private String routerInfo;
    private String urlInfo;
    private String currentAreaName;
    private T data;

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getRouterInfo() {
        return routerInfo;
    }

    public void setRouterInfo(String routerInfo) {
        this.routerInfo = routerInfo;
    }

    public String getUrlInfo() {
        return urlInfo;
    }

    public void setUrlInfo(String urlInfo) {
        this.urlInfo = urlInfo;
    }

    public String getCurrentAreaName() {
        return currentAreaName;
    }

    public void setCurrentAreaName(String currentAreaName) {
        this.currentAreaName = currentAreaName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
