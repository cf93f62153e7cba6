/*
 * Describes one popup screen from config: its id, title, background image, type, version id,
 * show-count limits and a list of buttons. Both this class and the nested ButtonListBean implement
 * Serializable, so a whole config with its buttons can go through Java serialization together.
 * ButtonListBean is Comparable on sortIndex, so sorting the button list with Collections.sort puts
 * it in ascending sort-index order.
 */
package com.ralbetec.android.businessconfig.bean.tablescreen;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class TableScreenConfigBean implements Serializable {

    //"TableID" 弹窗id
    //		    "TableTitle" 弹窗标题
    //		    "LogicType"   逻辑类型(0表示不展示后续就不会在去展示弹窗，1表示展示后版本表不会清掉数据，版本表升级后会再次展示弹窗)
    //		    "ShowTimes"   历史最大显示次数(0表示只展示一次，1表示可以展示无限次)
    //		    "DayShowTimes" 每日展示次数
    //		    "TableBgPic" 弹窗背景
    //		    "VerID"
    //		    "TableScreenType" 弹窗类型（0表示公告覆盖页）
    //		    "ButtonList"
    private ArrayList<ButtonListBean> buttonList;
    /**
     * Only the daily limit is stored here; this class keeps no count of how often the popup has
     * been shown.
     */
    private int dayShowTimes;
    private int logicType;
    private int showTimes;
    private String tableBgPic;
    private String tableID;
    private int tableScreenType;
    private String tableTitle;
    private int verID;

    /**
     * Returns the stored list itself, so sorting or editing the result changes this bean's
     * buttons.
     */
    public ArrayList<ButtonListBean> getButtonList() {
        return buttonList;
    }

    /**
     * Stores the given list without copying it. The ArrayList type also keeps the field
     * Serializable, which a List-typed field would not guarantee.
     */
    public void setButtonList(ArrayList<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    public int getDayShowTimes() {
        return dayShowTimes;
    }

    public void setDayShowTimes(int dayShowTimes) {
        this.dayShowTimes = dayShowTimes;
    }

    public int getLogicType() {
        return logicType;
    }

    public void setLogicType(int logicType) {
        this.logicType = logicType;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public String getTableBgPic() {
        return tableBgPic;
    }

    public void setTableBgPic(String tableBgPic) {
        this.tableBgPic = tableBgPic;
    }

    public String getTableID() {
        return tableID;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public int getTableScreenType() {
        return tableScreenType;
    }

    public void setTableScreenType(int tableScreenType) {
        this.tableScreenType = tableScreenType;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public int getVerID() {
        return verID;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }


    /**
     * ActionCode : COMPOSE
     * ActionDes :
     * Arg1 : COMPOSE
     * Arg2 :
     * Arg3 :
     * Arg4 :
     * Arg5 : 0
     * Arg6 : 0
     * ButtonTitle : 创意作品
     * IsShow : 1
     * SortIndex : 0
     */

    public static class ButtonListBean implements Comparable<ButtonListBean>, Serializable {
        // ActionCode 职责 模仿APP的操作功能
        //
        //1.获取弹窗配置信息，字段“TableScreenType”：此字段是弹窗类型是（1表示精品推荐）
        //“ButtonList”是模型中配置的按钮，有几个按钮就有几个模型直接获取ButtonList进行展示
        //按钮名称在“ButtonTitle”中获取
        //“SortIndex”字段是按钮的排序值直接根据升序展示
        //按钮点击动作具体功能在“ActionCode”字段中并执行，模型中也有“Arg1”暂时没用到

        //2.“IsShow”字段 控制按钮是否显示 1显示，2隐藏
        //3.“ActionCode”点击后的功能标识符，根据功能执行相对应模仿按钮功能主要场景为模仿各种按钮点击效果

        //1.PARENTS  点击按钮跳转到家长相册
        //2.COMPOSE  点击按钮跳转到创意作品
        //3.SHARE  点击按钮模仿分享
        //4.IP_STORE  点击按钮跳转后到IP商城
        private String actionCode;
        private String actionDes;
        private String arg1;
        private String arg2;
        private String arg3;
        private String arg4;
        /**
         * arg5 and arg6 are ints while arg1 to arg4 are strings; the sample above shows 0 for
         * both.
         */
        private int arg5;
        private int arg6;
        private String buttonTitle;
        private int isShow;
        /**
         * The only value compareTo reads, so two buttons with the same sortIndex compare as equal.
         */
        private int sortIndex;

        public String getActionCode() {
            return actionCode;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        public String getActionDes() {
            return actionDes;
        }

        public void setActionDes(String actionDes) {
            this.actionDes = actionDes;
        }

        public String getArg1() {
            return arg1;
        }

        public void setArg1(String arg1) {
            this.arg1 = arg1;
        }

        public String getArg2() {
            return arg2;
        }

        public void setArg2(String arg2) {
            this.arg2 = arg2;
        }

        public String getArg3() {
            return arg3;
        }

        public void setArg3(String arg3) {
            this.arg3 = arg3;
        }

        public String getArg4() {
            return arg4;
        }

        public void setArg4(String arg4) {
            this.arg4 = arg4;
        }

        public int getArg5() {
            return arg5;
        }

        public void setArg5(int arg5) {
            this.arg5 = arg5;
        }

        public int getArg6() {
            return arg6;
        }

        public void setArg6(int arg6) {
            this.arg6 = arg6;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }


        /**
         * Subtracts the sort indexes, so a negative result puts this button first: 0 - 2 = -2
         * places index 0 before index 2. Equal indexes return 0, and Collections.sort, being
         * stable, then keeps their list order. The sign is correct only while the difference of
         * the two indexes fits in an int. A null argument throws NullPointerException at
         * getSortIndex.
         */
        @Override
        public int compareTo(@NonNull ButtonListBean o) {
            return this.getSortIndex() - o.getSortIndex();
        }
    }
}
