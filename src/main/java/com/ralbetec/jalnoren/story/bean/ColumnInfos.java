/*
 * Wraps a list of ColumnInfo items. The field is package-private, so classes in the same package
 * can read it directly.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

public class ColumnInfos extends BaseModel {
    List<ColumnInfo> items;

    public List<ColumnInfo> getItems() {
        return items;
    }

    public void setItems(List<ColumnInfo> items) {
        this.items = items;
    }

}
