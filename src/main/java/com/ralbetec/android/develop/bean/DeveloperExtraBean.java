/*
 * Holds one developer switch whose key and title are fixed at construction and whose on state can
 * change later.
 */
package com.ralbetec.android.develop.bean;

/** An extra developer switch: its key, the title shown and whether it is on. */
public class DeveloperExtraBean {
    private final String key;
    private final String title;
    private boolean checked;

    /**
     * Shorthand that starts the switch off.
     */
    public DeveloperExtraBean(String key, String title) {
        this(key, title, false);
    }

    public DeveloperExtraBean(String key, String title, boolean checked) {
        this.key = key;
        this.title = title;
        this.checked = checked;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only state that changes after construction.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
