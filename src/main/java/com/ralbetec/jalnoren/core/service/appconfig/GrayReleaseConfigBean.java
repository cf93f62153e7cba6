/*
 * Plain holder for an update prompt: title and content text, a version string, three integer
 * version numbers, a notify count and a button list, each with a getter and setter and no checks.
 */
package com.ralbetec.jalnoren.core.service.appconfig;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

import java.util.List;

/**
 *
 * 灰度发布配置
 *
 */

public class GrayReleaseConfigBean extends BaseBean {
    private String UpdateTitle;//更新标题
    private String UpdateContent;//更新内容
    private String LastVersion;//最新版本
    /**
     * None of the setters check ranges, so StartVersion may exceed EndVersion and unset ints read
     * as 0; any comparison happens in the caller.
     */
    private int StartVersion;//开始版本号
    private int EndVersion;//结束版本号
    private int TargetUpdateVersion;//更新目标版本号
    private int NotifyCount;//最多提醒次数
    /**
     * Elements are typed as Object, so readers must check or cast each button entry themselves.
     */
    private List<Object> ButtonList;//按钮列表

    public String getUpdateTitle() {
        return UpdateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        UpdateTitle = updateTitle;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String updateContent) {
        UpdateContent = updateContent;
    }

    public String getLastVersion() {
        return LastVersion;
    }

    public void setLastVersion(String lastVersion) {
        LastVersion = lastVersion;
    }

    public int getStartVersion() {
        return StartVersion;
    }

    public void setStartVersion(int startVersion) {
        StartVersion = startVersion;
    }

    public int getEndVersion() {
        return EndVersion;
    }

    public void setEndVersion(int endVersion) {
        EndVersion = endVersion;
    }

    public int getTargetUpdateVersion() {
        return TargetUpdateVersion;
    }

    public void setTargetUpdateVersion(int targetUpdateVersion) {
        TargetUpdateVersion = targetUpdateVersion;
    }

    public int getNotifyCount() {
        return NotifyCount;
    }

    public void setNotifyCount(int notifyCount) {
        NotifyCount = notifyCount;
    }

    public List<Object> getButtonList() {
        return ButtonList;
    }

    public void setButtonList(List<Object> buttonList) {
        ButtonList = buttonList;
    }
}
