package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页头部数据的Bean
 */
public class HeaderBean extends BaseModel {
    private int hiddenTag;
    /**
     * 是否携带header
     */
    private int headerShow;
    /**
     * 模块id
     */
    private int moduleId;
    /**	模块code
     */
    private String moduleCode;
    /**
     * 是否多跳转
     */
    private int moreColumn;
    /**
     * 模版中模块的名称
     */
    private String name;
    private String headerIco;
    /**
     * 是否展示标题更多按钮
     */
    private int headerMore;
    /**
     * 跳转tag
     */
    private String headerMoreTag;
    /**
     * 摘要
     */
    private String summary;
    /**
     * 页面id
     */
    private String pageId;
    /**
     * 区域id
     */
    private String areaId;

    public int getHeaderShow() {
        return headerShow;
    }
    public void setHeaderShow(int headerShow) {
        this.headerShow = headerShow;
    }
    public int getModuleId() {
        return moduleId;
    }
    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
    public String getModuleCode() {
        return moduleCode;
    }
    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }
    public int getMoreColumn() {
        return moreColumn;
    }
    public void setMoreColumn(int moreColumn) {
        this.moreColumn = moreColumn;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSummary() {
        return summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getPageId() {
        return pageId;
    }
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
    public String getAreaId() {
        return areaId;
    }
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getHeaderIco() {
        return headerIco;
    }

    public void setHeaderIco(String headerIco) {
        this.headerIco = headerIco;
    }

    public int getHeaderMore() {
        return headerMore;
    }

    public void setHeaderMore(int headerMore) {
        this.headerMore = headerMore;
    }

    public String getHeaderMoreTag() {
        return headerMoreTag;
    }

    public void setHeaderMoreTag(String headerMoreTag) {
        this.headerMoreTag = headerMoreTag;
    }

    public int getHiddenTag() {
        return hiddenTag;
    }

    public void setHiddenTag(int hiddenTag) {
        this.hiddenTag = hiddenTag;
    }

    /**
     * 交换数据时每次取出的数量
     */
    private int readCount;
    /**
     * 头部打点信息
     */
    private String umengPostInfo;
    private String headerMoreId;

    private String shouldShowElem;

    /**
     * 模块交换数据
     */
    private ExchangeDatas exchangeDatas;

    /**
     * exchangeData passes readCount to shuffleData as the number of items to take.
     */
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getReadCount() {
        return readCount;
    }


    public void setUmengPostInfo(String umengPostInfo) {
        this.umengPostInfo = umengPostInfo;
    }

    public String getUmengPostInfo() {
        return umengPostInfo;
    }


    public void setHeaderMoreId(String headerMoreId) {
        this.headerMoreId = headerMoreId;
    }

    public String getHeaderMoreId() {
        return headerMoreId;
    }

    public void setShouldShowElem(String shouldShow) {
        this.shouldShowElem = shouldShow;
    }

    public String getShouldShowElem() {
        return shouldShowElem;
    }

    public ExchangeDatas getExchangeDatas() {
        return exchangeDatas;
    }

    public void setExchangeDatas(ExchangeDatas exchangeDatas) {
        this.exchangeDatas = exchangeDatas;
    }

    /**
     * @return 是否有交换数据
     */
    public boolean exchangeData() {
        // True only when srcData has items and a shuffle yields at least one. This calls
        // shuffleData, which replaces lastRandomData, so every call advances the rotation. With
        // readCount 0 it always returns false.
        return exchangeDatas != null
                && exchangeDatas.srcData != null
                && !exchangeDatas.srcData.isEmpty()
                && !exchangeDatas.shuffleData(readCount).isEmpty();
    }

    /**
     * Pool for rotating module content. Each shuffleData call returns up to count items and skips
     * the ones shown last time where the pool is large enough.
     */
    public static class ExchangeDatas extends BaseModel {
        private List<? extends AlbumInfo> srcData = new ArrayList<>();

        /**
         * 上一次被选中的数据数组（如果取过数据了才有，优先被删除）
         */
        private List<? extends AlbumInfo> lastRandomData = new ArrayList<>();

        /**
         * 获取N条随机数据
         * @param count 所要取的数量
         * @return 源数据为空时返回null
         */
        public List<? extends AlbumInfo> shuffleData(int count) {
            // Shuffles a copy, so srcData keeps its order.
            List<AlbumInfo> randomData = new ArrayList<>(srcData);
            Collections.shuffle(randomData);

            if (srcData != null && !srcData.isEmpty()) {
                /*
                 * 如果存在上一次被选中的不展示的缓存数据
                 * 删除列表中有项目与缓存中相同的项，删除数将之前缓存的数据减去本次次数（这样能够尽可能保持无重复）
                 */
                if (lastRandomData != null && !lastRandomData.isEmpty()) {
                    // Drops all of the last picks when enough items remain, otherwise only the
                    // first |delta| of them, at most as many as leave count items. For example,
                    // 10 source items, 3 last picks and count
                    // 3 give delta 4: all 3 are removed and 3 are picked from 7. With 5 source
                    // items, delta is -1: 1 is removed and 3 are picked from 4, so repeats can
                    // occur. removeAll matches items by AlbumInfo equals.
                    int delta = randomData.size() - lastRandomData.size() - count;

                    if (delta >= 0) {
                        randomData.removeAll(lastRandomData);
                    } else {
                        randomData.removeAll(lastRandomData.subList(0,
                                Math.min(Math.abs(delta), Math.max(0, randomData.size() - count))));
                    }

                    // At most the remaining size is taken. The result is a view backed by
                    // randomData.
                    lastRandomData = randomData.subList(0, Math.min(count, randomData.size()));
                } else {
                    // On the first call, the first count source items are returned in source
                    // order.
                    lastRandomData = srcData.subList(0, Math.min(count, srcData.size()));
                }

                return lastRandomData;
            }
            // Null only when srcData is null or empty.
            return null;
        }

        public List<? extends AlbumInfo> getLastRandomData() {
            return lastRandomData;
        }

        public List<? extends AlbumInfo> getSrcData() {
            return srcData;
        }

        public void setLastRandomData(List<AlbumInfo> lastRandomData) {
            this.lastRandomData = lastRandomData;
        }

        public void setSrcData(List<? extends AlbumInfo> srcData) {
            this.srcData = srcData;
        }
    }

}
