/*
 * Describes one storage volume: its label, path, free and total bytes, a selection flag, and
 * whether free space was under 5 MB when the object was built. getSpaceInfo formats the free and
 * total sizes into one display string. The name, path and selection setters return this so they
 * can be chained. The low-space flag is computed once in the constructor; after that it changes
 * only through setLessThan5MB.
 */
package com.ralbetec.jalnoren.story.bean;

import android.app.Activity;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.utils.FileSizeFormatter;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageCardBean extends BaseModel {
    private String name;
    private String path;
    private long freeSpace;
    private long totalSpace;
    private boolean isSelected;

    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes; the product fits in an int before it is widened to long.
     */
    private long SIZE_5_MB = 5*1024*1024;
    private boolean isLessThan5MB;

    public StorageCardBean(String name, String path, long freeSpace, long totalSpace) {
        this.name = name;
        this.path = path;
        this.freeSpace = freeSpace;
        this.totalSpace = totalSpace;
        // The test is strictly less than, so exactly 5,242,880 free bytes gives false and
        // 5,000,000 gives true. A later setFreeSpace does not redo this check.
        isLessThan5MB = freeSpace < SIZE_5_MB;
    }

    /**
     * Parses the string with org.json first, then passes the re-serialized text to Gson to build a
     * separate bean; this instance is left unchanged. A string that org.json rejects has its stack
     * trace printed and returns null. Errors raised by Gson itself are not caught here.
     */
    public StorageCardBean objectFromGson(String jsonObject) {
        try {
            JSONObject json = new JSONObject(jsonObject);
            Gson gson = new Gson();
            return gson.fromJson(json.toString(), StorageCardBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    public long getFreeSpace() {
        return freeSpace;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Joins the two sizes as 可用<free>, 共<total>, passing the context to FileSizeFormatter for each
     * size.
     */
    public String getSpaceInfo(Activity context){
        return "可用"+ FileSizeFormatter.formatSize(context,freeSpace)+", 共"+FileSizeFormatter.formatSize(context,totalSpace);
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public boolean isLessThan5MB() {
        return isLessThan5MB;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public void setLessThan5MB(boolean lessThanSpace) {
        isLessThan5MB = lessThanSpace;
    }

    public StorageCardBean setName(String name) {
        this.name = name;
        return this;
    }

    public StorageCardBean setPath(String path) {
        this.path = path;
        return this;
    }

    public StorageCardBean setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }
}
