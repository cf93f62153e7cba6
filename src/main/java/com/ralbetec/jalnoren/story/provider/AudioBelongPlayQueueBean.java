/*
 * Extends the audio module's play-queue bean with paging counters and filter fields (tag, column,
 * search, area, collection, page) that describe the list a queue came from. Instances are normally
 * made through Builder, whose toJson gives the string form of a queue. Three static helpers decide
 * sameness. isSameQueueForShow parses a string and compares five identifying fields,
 * isSameQueueForPlay compares raw strings exactly, and isSameMedia compares an audio id.
 */
package com.ralbetec.jalnoren.story.provider;

import android.text.TextUtils;

import app.keys.JsonUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;

public class AudioBelongPlayQueueBean extends com.ralbetec.jalnoren.android.audio.bean.AudioBelongPlayQueueBean {

    /**
     * Paging defaults are zero items, one page and page index 0, matching the Builder defaults.
     */
    private int listTotalSize = 0;
    private int totalPage = 1;
    private int currentPage = 0;
    /**
     * Still copied by Builder and still serialized, even though deprecated.
     */
    @Deprecated
    private int goType;
    @Deprecated
    private int sort;
    private long tagId;
    private String columnId;
    private String type;
    private String search;
    private String extend;
    private String areaId;
    private String collectId;
    private String pageId;


    /**
     * Parses the string with Gson and compares search, tag id, ID, belong page and source type.
     * Other fields, such as the page counters, extend or pageId, may differ and the queues still
     * match. A null argument on either side returns false. Example: two queues with the same
     * search word, ids, page and source type, one at currentPage 0 and one at currentPage 3, count
     * as the same queue.
     */
    public static boolean isSameQueueForShow(AudioBelongPlayQueueBean queueBean, String audioBelongPlayQueueBeanString) {
        if (queueBean == null || audioBelongPlayQueueBeanString == null) return false;
        AudioBelongPlayQueueBean externalQueueBean = new Gson().fromJson(audioBelongPlayQueueBeanString, AudioBelongPlayQueueBean.class);
        //比较队列是否相等，这几个字段意义重大，目前确定是这几个字段就可以确定相等关系
        return TextUtils.equals(queueBean.getSearch(), externalQueueBean.getSearch()) &&
                queueBean.getTagId() == externalQueueBean.getTagId() &&
                queueBean.getID() == externalQueueBean.getID() &&
                TextUtils.equals(queueBean.getAudioBelongPage(), externalQueueBean.getAudioBelongPage()) &&
                TextUtils.equals(queueBean.getAudioSourceType(), externalQueueBean.getAudioSourceType());
    }

    public static boolean isSameMedia(AudioDetailBean audioDetailBean, long audioId) {
        if (audioDetailBean == null) return false;
        return audioId == audioDetailBean.getAudioId();
    }

    /**
     * Stricter than isSameQueueForShow because it uses exact string equality. Any difference in a
     * field value, or in which fields appear, makes the queues different. A null bean or string
     * returns false.
     */
    public static boolean isSameQueueForPlay(AudioDetailBean audioDetailBean, String audioBelongPlayQueueBeanString) {
        if (audioDetailBean == null || audioBelongPlayQueueBeanString == null) return false;
        return audioBelongPlayQueueBeanString.equals(audioDetailBean.getAudioBelongPlayQueueBeanString());
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getColumnId() {
        return columnId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getExtend() {
        return extend;
    }

    public int getGoType() {
        return goType;
    }

    public int getListTotalSize() {
        return listTotalSize;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSearch() {
        return search;
    }

    public int getSort() {
        return sort;
    }

    public long getTagId() {
        return tagId;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getType() {
        return type;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    public void setListTotalSize(int listTotalSize) {
        this.listTotalSize = listTotalSize;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fixed source-type strings. They are compared through TextUtils.equals, so a match must be
     * exact, including case.
     */
    public static final String AUDIO_SOURCE_TYPE_COLUMN_DATA_PAGE = "ByColumnDataPage";

    public static final String AUDIO_SOURCE_TYPE_XMLY_ALBUM_AUDIO = "ByXmlyAlbumAudioList";

    public static final String AUDIO_SOURCE_TYPE_ALBUM_ID = "ByAlbumID";

    public static final String AUDIO_SOURCE_TYPE_FREE_STORY_PAGE_ENGINE = "ByFreeStoryPageEngine";

    public static final String AUDIO_SOURCE_TYPE_SEARCH = "BySearchKeyWord";
    public static final String AUDIO_SOURCE_TYPE_SEARCH_TAGS = "BySearchKeyWordTags";

    public static final String AUDIO_SOURCE_TYPE_COLLECT = "ByCollect";

    public static final String AUDIO_SOURCE_TYPE_ALBUM_ID_FOR_RADIO = "ByAlbumIDForRadio";
    public static final String AUDIO_SOURCE_TYPE_ALBUM_ID_FOR_FREE = "ByAlbumIDForFree";
    public static final String AUDIO_SOURCE_TYPE_ALBUM_ID_WITH_PAGE_LOAD = "ByAlbumIDWithPageLoad";
    public static final String AUDIO_SOURCE_TYPE_HIGH_QUALITY_ALBUM_ID = "ByHighQualityAlbumID";
    public static final String AUDIO_SOURCE_TYPE_LOCAL_HISTORY = "ByLocalHistory";

    public static final String AUDIO_SOURCE_TYPE_MODULE_ID = "ByModuleID";

    public static final String AUDIO_SOURCE_TYPE_USER_PAYMENT = "ByUserPayment";

    public static final String AUDIO_SOURCE_TYPE_USER_COLLECTION = "ByUserCollection";

    public static final String AUDIO_SOURCE_TYPE_USER_DOWNLOAD = "ByUserDownload";

    //区域分区列表
    public static final String AUDIO_SOURCE_TYPE_AREA = "ByArea";
    //周榜分区列表
    public static final String AUDIO_SOURCE_TYPE_WEEKLY_RANKING = "ByWeeklyRanking";

    /**
     * Belong-page labels are plain text, compared exactly in the same way as the source types.
     */
    public static final String BELONG_PAGE_HYBRID_RECOMMEND_AUDIO_RECOMMEND = "单曲推荐";

    public static final String BELONG_PAGE_HYBRID_RECOMMEND_AUDIO_COLLECT = "音频集合页";

    /**
     * Collects values and makes a fresh bean on each build call, so one Builder can produce
     * several beans. The private constructor means instances come only from create().
     */
    public static class Builder {
        private String audioSourceType;

        private String audioBelongPage;
        private long id;
        private int listTotalSize = 0;
        private int totalPage = 1;
        private int currentPage = 0;
        private int goType;
        private int sort;
        private String type;
        private String search;
        private String extend;
        private String pageId;
        private String areaId;
        private String collectId;
        private String columnId;

        private Builder() {
        }

        /**
         * Only way to get a Builder. It starts with totalPage 1 and the other counters at 0.
         */
        public static Builder create() {
            return new Builder();
        }

        public AudioBelongPlayQueueBean build() {
            AudioBelongPlayQueueBean audioBelongPlayQueueBean = new AudioBelongPlayQueueBean();
            audioBelongPlayQueueBean.setAudioBelongPage(audioBelongPage);
            audioBelongPlayQueueBean.setAudioSourceType(audioSourceType);
            audioBelongPlayQueueBean.setID(id);
            // Tag id is set from the same id as ID, so in Builder-made beans the two always agree,
            // and both feed isSameQueueForShow.
            audioBelongPlayQueueBean.setTagId(id);
            audioBelongPlayQueueBean.setGoType(goType);
            audioBelongPlayQueueBean.setType(type);
            audioBelongPlayQueueBean.setSearch(search);
            audioBelongPlayQueueBean.setSort(sort);
            audioBelongPlayQueueBean.setListTotalSize(listTotalSize);
            audioBelongPlayQueueBean.setTotalPage(totalPage);
            audioBelongPlayQueueBean.setCurrentPage(currentPage);
            // Optional strings are copied only when non-empty, so an empty value stays null.
            // Default Gson then leaves the field out of toJson output instead of writing an empty
            // string.
            if (!TextUtils.isEmpty(extend)) {
                audioBelongPlayQueueBean.setExtend(extend);
            }
            if (!TextUtils.isEmpty(areaId)) {
                audioBelongPlayQueueBean.setAreaId(areaId);
            }
            if (!TextUtils.isEmpty(collectId)) {
                audioBelongPlayQueueBean.setCollectId(collectId);
            }
            if (!TextUtils.isEmpty(pageId)) {
                audioBelongPlayQueueBean.setPageId(pageId);
            }
            if (!TextUtils.isEmpty(columnId)) {
                audioBelongPlayQueueBean.setColumnId(columnId);
            }
            return audioBelongPlayQueueBean;
        }

        /**
         * Static, so it ignores the Builder's fields. It parses with JsonUtils, while toJson
         * writes with Gson.
         */
        public static AudioBelongPlayQueueBean fromJson(String audioBelongPlayQueueBeanString) {
            return JsonUtils.fromJson(audioBelongPlayQueueBeanString, AudioBelongPlayQueueBean.class);
        }

        /**
         * Builds a new bean on every call. Equal Builder inputs give equal strings, which is what
         * isSameQueueForPlay relies on.
         */
        public String toJson() {
            return new Gson().toJson(build());
        }

        public Builder withAreaId(String areaId) {
            this.areaId = areaId;
            return this;
        }

        public Builder withAudioBelongPage(String audioBelongPage) {
            this.audioBelongPage = audioBelongPage;
            return this;
        }

        public Builder withCollectId(String collectId) {
            this.collectId = collectId;
            return this;
        }

        public Builder withCurrentPage(int currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public Builder withExtend(String extend) {
            this.extend = extend;
            return this;
        }

        /**
         * Sets both ID and tagId when build runs.
         */
        public Builder withId(long id) {
            this.id = id;
            return this;
        }

        public Builder withListTotalSize(int listTotalSize) {
            this.listTotalSize = listTotalSize;
            return this;
        }

        public Builder withPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder withSearch(String search) {
            this.search = search;
            return this;
        }

        public Builder withSort(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder withAudioSourceType(String audioSourceType) {
            this.audioSourceType = audioSourceType;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withTotalPage(int totalPage) {
            this.totalPage = totalPage;
            return this;
        }


    }
}
