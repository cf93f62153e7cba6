/*
 * Holds a time window as startTime and endTime longs plus two entry beans. Each entry has an int
 * isShow flag and a title, and everything is reached through plain accessors.
 */
package com.ralbetec.android.businessconfig.bean.vip;

public class SevenDayVipBean {
    private long endTime;
    private long startTime;
    /**
     * Each entry is null until its setter runs, so callers must check it before reading isShow or
     * title.
     */
    private EnterOneBean enterOne;
    private EnterTwoBean enterTwo;
    public long getEndTime() {
        return endTime;
    }
    public EnterOneBean getEnterOne() {
        return enterOne;
    }
    public EnterTwoBean getEnterTwo() {
        return enterTwo;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setEnterOne(EnterOneBean enterOne) {
        this.enterOne = enterOne;
    }
    public void setEnterTwo(EnterTwoBean enterTwo) {
        this.enterTwo = enterTwo;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Being static, it can be built without a SevenDayVipBean instance. It has the same shape as
     * EnterTwoBean, but the two types are not interchangeable.
     */
    public static class EnterOneBean {
        private int isShow;
        private String title;
        /**
         * isShow is an int, so an entry that was never set reads 0.
         */
        public int getIsShow() {
            return isShow;
        }
        public String getTitle() {
            return title;
        }
        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class EnterTwoBean {
        private int isShow;
        private String title;
        public int getIsShow() {
            return isShow;
        }
        public String getTitle() {
            return title;
        }
        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
