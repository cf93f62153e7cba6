/*
 * Gives a read-only view of one recommended entry: its album or audio payload, plus the page,
 * module, column and data-code details needed to place it.
 */
package com.ralbetec.jalnoren.story.bean;

public interface RecommendItem {

    AlbumInfo getAlbumInfo();

    AudioInfo getAudioInfo();

    String getName();

    String getCollectId();

    String getPageId();

    String getModuleName();

    int getMoreColumn();

    String getRefDataCode();

}
