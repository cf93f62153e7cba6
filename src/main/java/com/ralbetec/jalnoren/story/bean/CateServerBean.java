/*
 * Wraps a list of ModuleItem categories under the field name cateList. The getter returns the
 * stored list itself, which may be null.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.story.beanV2.ModuleItem;

import java.util.List;

public class CateServerBean extends BaseModel {
    private List<ModuleItem> cateList;

    public List<ModuleItem> getCateList() {
        return cateList;
    }

    public void setCateList(List<ModuleItem> cateList) {
        this.cateList = cateList;
    }
}
