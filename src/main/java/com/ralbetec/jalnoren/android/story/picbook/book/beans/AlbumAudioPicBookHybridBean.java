/*
 * Holds one row of a multi-type list of picture-book albums and audios. getItemType, from
 * BaseRecyclerViewAdapterHelper's MultiItemEntity, returns the int stored by setItemType, and the
 * adapter picks each row's layout by it. Each row can also carry album data, audio data, an ID and
 * a title, plus flags for selection, collapsing, last played and the next animation target. No
 * method here derives one value from another; every field is a plain store.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class AlbumAudioPicBookHybridBean extends BaseModel implements MultiItemEntity {

    /**
     * Item type codes. Every value declared in this class is distinct, and the default 0 matches
     * none of them.
     */
    public static final int ITEM_NO_MORE = 25;
    public static final int ITEM_EMPTY_WHITE_FOR_THREE_GRID_LEFT = 90;
    public static final int ITEM_EMPTY_WHITE_FOR_THREE_GRID_CENTER = 91;
    public static final int ITEM_EMPTY_WHITE_FOR_THREE_GRID_RIGHT = 92;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_COLLECT_ALBUM = 111;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_COLLECT_AUDIO = 112;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_RECENT_ALBUM = 121;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_RECENT_AUDIO = 122;
    /**
     * Returned as is by getItemType; any int is accepted, with no range check.
     */
    private int itemType;
    private long id;
    private String title;
    private PicBookAlbumBean albumInfo;
    private PicBookAudioInfo picBookAudioInfo;
    /**
     * This flag and the ones below start false and change only through their setters.
     */
    private boolean isLastPlayed;

    /**
     * These codes share one number space with the group above, so a new code must be checked
     * against both groups.
     */
    public static final int ITEM_ALBUM_HEADER = 10;

    public static final int ITEM_DIVIDER = 20;

    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID = 42;
    /**
     * Each LEFT, CENTER and RIGHT triple gives every position its own code, so a row's position
     * travels in its type alone.
     */
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_AUDIO_COLLECT_LEFT = 43;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_AUDIO_COLLECT_CENTER = 44;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_AUDIO_COLLECT_RIGHT = 45;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_ALBUM_COLLECT_LEFT = 46;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_ALBUM_COLLECT_CENTER = 47;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_ALBUM_COLLECT_RIGHT = 48;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_ALBUM_RECENTLY_LEFT = 49;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_ALBUM_RECENTLY_CENTER = 50;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_ALBUM_RECENTLY_RIGHT = 51;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_AUDIO_RECENTLY_LEFT = 52;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_AUDIO_RECENTLY_CENTER = 53;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_AUDIO_RECENTLY_RIGHT = 54;

    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DOWNLOAD_LEFT = 55;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DOWNLOAD_CENTER = 56;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DOWNLOAD_RIGHT = 57;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DOWNLOAD_MANAGE_LEFT = 58;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DOWNLOAD_MANAGE_CENTER = 59;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DOWNLOAD_MANAGE_RIGHT = 60;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DETAIL_LEFT = 61;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DETAIL_CENTER = 62;
    public static final int ITEM_PIC_BOOK_FOR_THREE_GRID_DETAIL_RIGHT = 63;
    /**
     * The grid codes run without gaps from 42 to 64, while 29 and 30 sit among the low codes 10,
     * 20 and 25.
     */
    public static final int ITEM_PIC_BOOK_NO_CONTENT = 64;
    public static final int ITEM_ALBUM_MORE = 29;
    public static final int ITEM_AUDIO_HEADER = 30;


    /**
     * collapsible says whether collapsing applies, and isCollapsed holds the current state;
     * nothing here stops a non-collapsible row from being marked collapsed.
     */
    private boolean isSelected;
    private boolean isCollapsed;
    private boolean collapsible;
    private boolean isNextAnimTarget;

    /**
     * Call this before the row reaches the adapter, since getItemType has no fallback beyond the
     * default 0.
     */
    public void setItemType(int type) {
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PicBookAlbumBean getAlbumInfo() {
        return albumInfo;
    }

    /**
     * This is the setter for getAlbumInfo, even though the two names differ.
     */
    public void setPicBookAlbumInfo(PicBookAlbumBean albumInfo) {
        this.albumInfo = albumInfo;
    }

    public PicBookAudioInfo getPicBookAudioInfo() {
        return picBookAudioInfo;
    }

    public void setPicBookAudioInfo(PicBookAudioInfo picBookAudioInfo) {
        this.picBookAudioInfo = picBookAudioInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public boolean isLastPlayed() {
        return isLastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        isLastPlayed = lastPlayed;
    }

    public boolean isNextAnimTarget() {
        return isNextAnimTarget;
    }

    public void setNextAnimTarget(boolean nextAnimTarget) {
        isNextAnimTarget = nextAnimTarget;
    }
}
