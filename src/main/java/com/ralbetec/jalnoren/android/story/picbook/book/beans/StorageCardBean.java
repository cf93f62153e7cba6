/*
 * Describes one storage volume for a picker: its name, path, free and total bytes, and whether it
 * is selected. The constructor sets a low-space flag from the free bytes, getSpaceInfo joins both
 * sizes into one label, and objectFromGson rebuilds an instance from JSON text.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans;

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
     * 5 MB in bytes, the unit of freeSpace.
     */
    private long SIZE_5_MB = 5 * 1024 * 1024;
    private boolean isLessThan5MB;


    public StorageCardBean(String name, String path, long freeSpace, long totalSpace) {
        this.name = name;
        this.path = path;
        this.freeSpace = freeSpace;
        this.totalSpace = totalSpace;
        // The test is strictly below 5,242,880 bytes: 5,242,879 sets the flag, while exactly
        // 5,242,880 does not. The flag is set only here and by setLessThan5MB; setFreeSpace leaves
        // it as it is.
        if (freeSpace < SIZE_5_MB) {
            isLessThan5MB = true;
        } else {
            isLessThan5MB = false;
        }
    }


    public String getName() {
        return name;
    }

    /**
     * setName, setPath and setSelected return this so calls can be chained; the space setters
     * return nothing.
     */
    public StorageCardBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    public StorageCardBean setPath(String path) {
        this.path = path;
        return this;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public StorageCardBean setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    /**
     * Both sizes go through FileSizeFormatter with the given activity and are joined by fixed
     * labels.
     */
    public String getSpaceInfo(Activity context) {
        return "可用" + FileSizeFormatter.formatSize(context, freeSpace) + ", 共" + FileSizeFormatter.formatSize(context, totalSpace);
    }

    public boolean isLessThan5MB() {
        return isLessThan5MB;
    }

    public void setLessThan5MB(boolean lessThan5MB) {
        isLessThan5MB = lessThan5MB;
    }

    /**
     * Returns null when str is not a valid JSON object. Gson parse errors are not caught
     * here.
     */
    public StorageCardBean objectFromGson(String str) {
        // Uses no state of this instance, so any instance can call it.
        try {
            // JSONObject rejects text that is not a JSON object before Gson sees it. Because the
            // class has no no-argument constructor, Gson creates the instance without running the
            // four-argument one, so the low-space flag comes only from the JSON.
            JSONObject jsonObject = new JSONObject(str);
            Gson gson = new Gson();
            return gson.fromJson(jsonObject.toString(), StorageCardBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
