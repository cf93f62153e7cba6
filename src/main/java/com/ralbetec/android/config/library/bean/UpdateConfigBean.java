/*
 * Read-only view of the update item: it has no setters of its own, so its fields are filled only
 * by whatever parses the item, while the time window comes from TimedConfigBean's setters.
 */
package com.ralbetec.android.config.library.bean;

import java.util.List;

/** The "updateConfig" item: the update dialog's text, the target version and its buttons. */
public class UpdateConfigBean extends TimedConfigBean {
    private String updateTitle;
    private String updateContent;
    private String lastVersion;
    private int targetUpdateVersion;
    private List<ServerButtonBean> buttonList;

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public int getTargetUpdateVersion() {
        return targetUpdateVersion;
    }

    /**
     * Returns the held list itself.
     */
    public List<ServerButtonBean> getButtonList() {
        return buttonList;
    }
}
