/*
 * Holds a URI, a list of URLs and a width and height, mapped to the same JSON keys for both Gson
 * and Fastjson. fromJson parses an org.json object by turning it back into text and passing it to
 * the shared JSONParser, while toJsonString writes through Fastjson. Equality and hashing use only
 * uri and urlList, so models that differ only in size compare equal.
 */
package com.ss.android.ugc.aweme.base.model;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.JSONParser;
import com.ss.android.ugc.aweme.base.api.exceptions.local.JSONParseException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

@Keep
/**
 * UrlModel 同时带有 Gson 与 Fastjson 的字段注解
 */
public class UrlModel implements Serializable {
    @SerializedName("width")
    @JSONField(name = "width")
    private int width;

    @SerializedName("height")
    @JSONField(name = "height")
    private int height;

    @SerializedName("uri")
    @JSONField(name = "uri")
    protected String uri;

    /**
     * @see #getUrlList()
     */
    @SerializedName("url_list")
    @JSONField(name = "url_list")
    protected List<String> urlList;

    public static UrlModel fromJson(JSONObject jsonObject) {
        try {
            // A parse failure is printed and returned as null, so callers must handle null; a null
            // jsonObject throws a NullPointerException here instead.
            return JSONParser.parseObject(jsonObject.toString(), UrlModel.class);
        } catch (JSONParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String toJsonString(UrlModel urlModel) {
        if (urlModel == null) {
            // A null model yields an empty string, not the JSON text null.
            return "";
        }
        return JSON.toJSONString(urlModel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UrlModel)) return false;

        UrlModel urlModel = (UrlModel) o;

        // Two null uris match, while null against non-null does not; urlList follows the same
        // rule, and list equality compares elements in order.
        if (uri != null ? !uri.equals(urlModel.uri) : urlModel.uri != null) return false;
        return urlList != null ? urlList.equals(urlModel.urlList) : urlModel.urlList == null;
    }

    @Override
    public int hashCode() {
        int result = uri != null ? uri.hashCode() : 0;
        // Combines the same two fields as equals, so equal models hash equally; for example, a
        // null uri and a null list give 0.
        result = 31 * result + (urlList != null ? urlList.hashCode() : 0);
        return result;
    }

    /**
     * @see #getWidth()
     */
    public int getHeight() {
        return height;
    }

    /**
     * @see #getHeight()
     */
    public int getWidth() {
        return width;
    }

    /**
     * @see #setUrlList(List)
     */
    public String getUri() {
        return uri;
    }

    /**
     * @see #getUri()
     */
    public List<String> getUrlList() {
        // Returns the stored list itself, so a caller's changes to it alter this model.
        return urlList;
    }



    public void setHeight(int height) {
        this.height = height;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
