/*
 * One list row for a multi-type, expandable adapter from the BaseRecyclerViewAdapterHelper
 * library. getItemType returns the int stored by setItemType, normally one of the ITEM_ codes, and
 * the adapter picks a layout by it. A row carries whatever payload its type needs: album, audio,
 * chapter, payment, a jalrivel bean or an untyped pic object. It also holds display flags such as
 * checked, selected, visible and last. Expanded state, level and sub-items back IExpandable, so
 * the library can show or hide child rows beneath this one.
 */
package com.ralbetec.jalnoren.story.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralbetec.jalnoren.base.bean.v2.SimpleJalrivelBean;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑音频列表的混合Bean
 */
public class AlbumAudioHybridBean extends BaseModel implements MultiItemEntity, IExpandable<AlbumAudioHybridBean> {

    /**
     * View type codes read through getItemType. Each must differ from all others here; the numbers
     * are not grouped by kind (44 sits with the album types, and 81 to 86 mix album, audio and
     * jalrivel).
     */
    public static final int ITEM_NORMAL_HEADER = 9;//普通的Header
    /**
     * 9999 lies far from every other code here, so it stays clear of the ranges below.
     */
    public static final int ITEM_AD_SMALL_IMAGE = 9999;//广告小图图片
    public final static int ITEM_ALBUM_HEADER = 10;//专辑的header
    public final static int ITEM_ALBUM_FOR_SINGLE_GRID = 20;
    public final static int ITEM_ALBUM_FOR_TWO_GRID = 21;
    public final static int ITEM_ALBUM_FOR_THREE_GRID = 44;
    public final static int ITEM_ALBUM_GRID_BLANK = 22;
    public final static int ITEM_ALBUM_WITH_DELETE = 23;
    public final static int ITEM_ALBUM_WITH_NUMBER = 24;
    public final static int ITEM_ALBUM_MORE = 29;

    public static final int ITEM_AUDIO_HEADER = 30;
    public static final int ITEM_AUDIO_LEFT_GIF = 31;
    public static final int ITEM_AUDIO_LEFT_GIF_MIN_MARGIN = 34;
    public static final int ITEM_AUDIO_RIGHT_GIF = 35;
    public static final int ITEM_AUDIO_RIGHT_GIF_MIN_MARGIN = 36;
    public static final int ITEM_AUDIO_WITH_NUMBER = 37;
    public static final int ITEM_AUDIO_WITH_DELETE = 38;
    public static final int ITEM_AUDIO_PLAY_RECORD = 39;
    public static final int ITEM_AUDIO_DOWNLOAD = 40;
    public static final int ITEM_AUDIO_DOWNLOAD_WITH_CHECKBOX = 41;
    public static final int ITEM_AUDIO_FOR_THREE_GRID = 42;
    public static final int ITEM_AUDIO_FOR_TWO_GRID = 43;
    public static final int ITEM_AUDIO_LISTEN_IN_ADVANCE = 45;
    public static final int ITEM_AUDIO_UPPER_LIMIT = 49;
    public static final int ITEM_DIVIDER = 50;

    /**
     * 84 and 85 are album codes sitting beside 81 to 83 and 86, so a new code in that band has to
     * skip all six.
     */
    public final static int ITEM_ALBUM_DOWNLOAD = 84;
    public final static int ITEM_ALBUM_PURCHASED = 85;

    public static final int ITEM_NO_MORE = 60;
    public static final int ITEM_CHAPTER = 70;
    public static final int ITEM_LOADING = 71;

    public final static int ITEM_AUDIO_SINGLE_LINE_WITH_TWO_LINE_INFO = 82;
    public final static int ITEM_ALBUM_SINGLE_LINE_WITH_TWO_LINE_INFO = 81;
    public final static int ITEM_DATE_LABEL = 83;
    public final static int ITEM_JALRIVEL_SINGLE_LINE_WITH_TWO_LINE_INFO = 86;

    /**
     * 200 stands alone above the payment and best-seller codes.
     */
    public final static int ITEM_ALBUM_RELATION = 200;

    //购买记录
    public static final int ITEM_PAYMENT_RECORD_AUDIO_ALBUM = 150;
    public static final int ITEM_PAYMENT_RECORD_PIC_ALBUM = 151;
    /**
     * The best-seller codes run story 100, book 101, empty 102, not in declaration order.
     */
    public static final int ITEM_BEST_SELLER_BOOK = 101;
    public static final int ITEM_BEST_SELLER_STORY = 100;
    public static final int ITEM_BEST_SELLER_EMPTY = 102;


    /**
     * No code here checks that a payload matches itemType; a row can hold any mix, and a payload
     * never set reads back as null.
     */
    private PaymentBean paymentBean;

    /**
     * Typed as Object, so readers must cast to what was stored; a wrong cast fails only at read
     * time with ClassCastException.
     */
    private Object picHybridBean;

    /**
     * Starts as an empty list and is never reassigned, so it is never null. The getter hands out
     * this same list, so changes to it change the bean.
     */
    private List<Integer> relatedItemPositions = new ArrayList<>();

    private SimpleJalrivelBean jalrivelBean;

    /**
     * Clears and refills its own list rather than keeping the caller's. Null or empty input
     * returns early and keeps the old contents: holding [2, 5], passing [] leaves [2, 5], while
     * passing [7] gives [7]. Emptying it has to go through getRelatedItemPositions().clear().
     */
    public void setRelatedItemPositions(List<Integer> relatedItemPositions) {
        if (null == relatedItemPositions || relatedItemPositions.isEmpty()) {
            return;
        }
        this.relatedItemPositions.clear();
        this.relatedItemPositions.addAll(relatedItemPositions);
    }

    /**
     * 是否为上次播放
     */
    private boolean isLastPlayed;

    private boolean isShareEnable = false;
    /**
     * 默认不是最后一项
     */
    private boolean isLast = false;
    private boolean visible = false;

    private AlbumInfo albumInfo;
    private AudioInfo audioInfo;
    private ChapterInfo chapterInfo;

    /**
     * Read back through hasBottomPlayer(), not an is-prefixed getter.
     */
    private boolean hasBottomPlayer;

    private String dataCode;

    private String title;
    private String spaceText;
    /**
     * Plain int, so a row never given a value reads 0.
     */
    private int spaceImg;

    /**
     * Defaults to 0, which is none of the ITEM_ codes, so a row never passed to setItemType
     * reports a type with no constant here.
     */
    private int itemType;
    /**
     * Stored as given; nothing here updates it when rows are inserted or removed.
     */
    private int position;
    private long id;
    /**
     * Null until setSubItems is called, and getSubItems returns it as is. The list passed in is
     * kept itself, not copied, unlike relatedItemPositions.
     */
    private List<AlbumAudioHybridBean> subItems;

    /**
     * 选中
     */
    private boolean isChecked = false;
    private boolean isSelected;
    /**
     * 是否展开，默认不展开
     */
    private boolean isExpanded;
    /**
     * Returned through IExpandable.getLevel; 0 unless setLevel is called.
     */
    private int level;

    /**
     * Separate from isExpanded; nothing here keeps isCollapsed, collapsible and isExpanded
     * consistent with one another.
     */
    private boolean isCollapsed;
    private boolean collapsible;

    public PaymentBean getPaymentBean() {
        return paymentBean;
    }

    public void setPaymentBean(PaymentBean paymentBean) {
        this.paymentBean = paymentBean;
    }

    public Object getPicHybridBean() {
        return picHybridBean;
    }

    /**
     * Returns this so calls can be chained, for example setDataCode(code).setVisible(true). Only
     * some setters chain; setTitle, setAlbumInfo and the other void setters break a chain.
     */
    public AlbumAudioHybridBean setPicHybridBean(Object picHybridBean) {
        this.picHybridBean = picHybridBean;
        return this;
    }

    public AlbumAudioHybridBean setDataCode(String dataCode) {
        this.dataCode = dataCode;
        return this;
    }

    public AlbumAudioHybridBean setHasBottomPlayer(boolean hasBottomPlayer) {
        this.hasBottomPlayer = hasBottomPlayer;
        return this;
    }

    public SimpleJalrivelBean getJalrivelBean() {
        return jalrivelBean;
    }

    public AlbumAudioHybridBean setJalrivelBean(SimpleJalrivelBean jalrivelBean) {
        this.jalrivelBean = jalrivelBean;
        return this;
    }

    public boolean hasBottomPlayer() {
        return hasBottomPlayer;
    }

    public String getDataCode() {
        return dataCode;
    }

    public AlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public void setChapterInfo(ChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    public boolean isShareEnable() {
        return isShareEnable;
    }

    public void setShareEnable(boolean shareEnable) {
        isShareEnable = shareEnable;
    }

    public List<Integer> getRelatedItemPositions() {
        return relatedItemPositions;
    }

    public boolean isLastPlayed() {
        return isLastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        isLastPlayed = lastPlayed;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Chains like setPicHybridBean; the field starts false, so a row stays not visible until this
     * is called with true.
     */
    public AlbumAudioHybridBean setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Chains and returns this; isChecked and isSelected are separate flags, and setting one does
     * not change the other.
     */
    public AlbumAudioHybridBean setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSpaceText() {
        return spaceText;
    }

    public void setSpaceText(String spaceText) {
        this.spaceText = spaceText;
    }

    public int getSpaceImg() {
        return spaceImg;
    }

    public void setSpaceImg(int spaceImg) {
        this.spaceImg = spaceImg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public List<AlbumAudioHybridBean> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<AlbumAudioHybridBean> subItems) {
        this.subItems = subItems;
    }

    /**
     * Only stores the flag. Adding or removing the child rows in the list is left to the adapter
     * that reads it.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCollapsed(boolean collapsed) {
        this.isCollapsed = collapsed;
    }

    public void setCollapsible(boolean isCollapsible) {
        this.collapsible = isCollapsible;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public boolean isCollapsible() {
        return collapsible;
    }
}
