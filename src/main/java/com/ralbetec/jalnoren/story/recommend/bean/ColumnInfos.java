/*
 * Holds the column entries from the home response; addColumns turns each entry into one or two
 * list rows.
 */
package com.ralbetec.jalnoren.story.recommend.bean;

import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

import java.util.List;

public class ColumnInfos extends BaseBean {
    List<ColumnInfo> items;

    public List<ColumnInfo> getItems() {
        return items;
    }

    public void setItems(List<ColumnInfo> items) {
        this.items = items;
    }
}
