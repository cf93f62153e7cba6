/*
 * Lists the layout kinds for a module, each with a display name and an int code from 0 to 6 that
 * matches declaration order.
 */
package com.ralbetec.jalnoren.story.beanV2;

public enum LayoutType {

    /**
     * 列表
     */
    LIST_VERTICAL("垂直列表" ,0),
    /**
     * 两列
     */
    GRID_2("两列",1),
    /**
     * 三列
     */
    GRID_3("三列",2),
    LIST_HORIZONTAL("水平列表",3),
    TAB_LAYOUT("TAB" , 4),
    LIST_HORIZONTAL_TWO_ROWS("两行水平列表" ,5),
    LIST_GRID("竖向网格列表" , 6);

    private String name;
    private int index;



    private LayoutType(String name, int index) {
        this.name = name;
        this.index = index;
    }


    /**
     * Compares only the int code; for example, GRID_3.equalTo(2) is true. The name field plays no
     * part in this or in getValue.
     */
    public boolean equalTo(int index){
        return  this.index == index;
    }

    public int getValue(){
        return index;
    }
}
