/*
 * Plain holder for one tab: its title, subtitle, url, tag, position index, the Fragment it shows
 * and whether it is selected. It does no work beyond its getters and setters.
 */
package com.ralbetec.jalnoren.base.bean;

import androidx.fragment.app.Fragment;

public class TabItem {

    private String title;

    private String url;

    private int index;

    /**
     * Keeps a direct reference to the Fragment, so the Fragment stays reachable for as long as
     * this item does.
     */
    private Fragment fragment;

    /**
     * A boxed Boolean, so it stays null until it is set. Unboxing it before then throws a
     * NullPointerException.
     */
    private Boolean selected;

    private String tag;

    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public Boolean getSelected() {
        return selected;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getIndex() {
        return index;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
