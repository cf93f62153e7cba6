/*
 * Holds the home page response: an age tag, an item count, a page count, an optional index pop-up
 * model and the list of menu modules. Values are stored as given, so getMenuList returns the held
 * list itself and gives null when none was set.
 */
package com.ralbetec.jalnoren.story.beanV2;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

public class HomeRsp extends BaseModel {

    private int ageTag;
    private int count;
    private int pageCount;
    /**
     * Null when the response carries no pop-up, so readers must check it before use.
     */
    private IndexPop indexPop;
    /**
     * Each menu entry is a ModuleItem, the same type ModuleItemList wraps.
     */
    private List<ModuleItem> menuList;

    public int getAgeTag() {
        return ageTag;
    }

    public int getCount() {
        return count;
    }

    public IndexPop getIndexPop() {
        return indexPop;
    }

    public List<ModuleItem> getMenuList() {
        return menuList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setAgeTag(int ageTag) {
        this.ageTag = ageTag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndexPop(IndexPop indexPop) {
        this.indexPop = indexPop;
    }

    public void setMenuList(List<ModuleItem> menuList) {
        this.menuList = menuList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
