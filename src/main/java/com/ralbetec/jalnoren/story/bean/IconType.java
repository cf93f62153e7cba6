/*
 * Defines the fixed set of badge kinds an item can carry, each pairing a display label with a
 * numeric code from 0 for no badge up to 9.
 */
package com.ralbetec.jalnoren.story.bean;

public enum IconType {

    /**
     * 无图标
     */
    NONE("无图标",0),
    /**
     * 新标
     */
    NEW("新",1),
    /**
     * 推荐标
     */
    RECOMMEND("推荐",2),
    /**
     *热标
     */
    HOT("热",3),
    /**
     * 置顶标
     */
    TOP("置顶",4),
    /**
     *官标
     */
    OFFICIAL("官",5),
    /**
     *精品标
     */
    BOUTIQUE("新",6),
    /**
     * 提前听
     */
    PRE_LISTEN("提前听",7),
    /**
     *限免
     */
    LIMIT_FREE("限免",8),
    /**
     *VIP
     */
    VIP("VIP",9);

    private String name;
    /**
     * Codes follow declaration order, so each equals its constant's ordinal: NONE is 0 and VIP is
     * 9.
     */
    private int index;



    private IconType(String name, int index) {
        this.name = name;
        this.index = index;
    }

}
