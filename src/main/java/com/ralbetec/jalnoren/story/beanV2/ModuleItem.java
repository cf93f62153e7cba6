/*
 * Models one content module as a tree. childItems holds more ModuleItem objects of the same shape,
 * albums holds AlbumInfo entries, audios holds a whole AudioListRsp page with its own paging
 * fields, and timeScene holds TimeSegment entries. The class only stores values: nothing here
 * picks which list a module fills or which time segment applies now.
 */
package com.ralbetec.jalnoren.story.beanV2;

import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;

import java.util.List;

/**
 * One module of the home, category or column pages: its albums, its audio list, its child modules
 * (scenes, IPs, categories) and the time segments that swap a scene's image and name during the
 * day.
 */
public class ModuleItem extends BaseModel {

    private int moduleID;
    private String moduleName;
    /**
     * A raw int. To match it against ModuleType, compare it with getValue() (for example 2 for
     * LEVEL_1_SCENE), since no conversion to the enum is done here.
     */
    private int moduleType;
    /** What a category's list holds: 0 mixed, 1 albums, 2 audios. */
    private int moduleSourceType;
    private int layoutType;
    private String img;
    private String summary;
    /**
     * A raw int as well; the "more" action is the value 1 returned by
     * GoActionType.ACTION_MORE.getValue().
     */
    private int goAction;
    /**
     * Null until set. Each child can hold its own children, so code walking the tree needs a null
     * check at every level.
     */
    private List<ModuleItem> childItems;
    private List<AlbumInfo> albums;
    /**
     * A full page object, not a plain list, so a module also carries count, pageCount and isNext
     * for its audios.
     */
    private AudioListRsp audios;
    /**
     * Null when the module has no time segments; nothing here orders the segments or checks
     * whether they overlap.
     */
    private List<TimeSegment> timeScene;

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getModuleSourceType() {
        return moduleSourceType;
    }

    public void setModuleSourceType(int moduleSourceType) {
        this.moduleSourceType = moduleSourceType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getGoAction() {
        return goAction;
    }

    public void setGoAction(int goAction) {
        this.goAction = goAction;
    }

    public List<ModuleItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<ModuleItem> childItems) {
        this.childItems = childItems;
    }

    public List<AlbumInfo> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumInfo> albums) {
        this.albums = albums;
    }

    public AudioListRsp getAudios() {
        return audios;
    }

    public void setAudios(AudioListRsp audios) {
        this.audios = audios;
    }

    public List<TimeSegment> getTimeScene() {
        return timeScene;
    }

    public void setTimeScene(List<TimeSegment> timeScene) {
        this.timeScene = timeScene;
    }

    /**
     * A time range of the day ("HH:mm" begin and end) with the image and name shown inside it.
     */
    public static class TimeSegment extends BaseModel {
        /**
         * Kept as text and never parsed or checked here. A segment whose end comes before its
         * begin, or a badly formed time, is stored without complaint.
         */
        private String beginTime;
        private String endTime;
        private String img;
        private String name;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
