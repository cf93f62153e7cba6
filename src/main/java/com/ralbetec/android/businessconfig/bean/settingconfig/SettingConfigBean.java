/*
 * Groups two display configs, one for a bubble and one for a tip, each as a nested static bean.
 * Each nested bean holds a start, end and current version id and an int show flag; the bubble
 * config also holds an icon string. No code here compares the version ids or reads the flags; the
 * beans only hold what is set on them.
 */
package com.ralbetec.android.businessconfig.bean.settingconfig;

public class SettingConfigBean {
    private BubbleConfigBean bubbleConfig;
    private TipConfigBean tipConfig;

    public BubbleConfigBean getBubbleConfig() {
        return bubbleConfig;
    }

    public void setBubbleConfig(BubbleConfigBean bubbleConfig) {
        this.bubbleConfig = bubbleConfig;
    }

    public TipConfigBean getTipConfig() {
        return tipConfig;
    }

    public void setTipConfig(TipConfigBean tipConfig) {
        this.tipConfig = tipConfig;
    }

    /**
     * Static nested class, so its instances hold no reference to an outer SettingConfigBean and
     * can be built on their own.
     */
    public static class BubbleConfigBean {
        /**
         * endVerID : 214
         * isShowBubble : 0
         * startVerID : 213
         * verID : 214
         */

        private String bubbleIcon;
        private int endVerID;
        /**
         * Show flag kept as an int rather than a boolean, matching the 0 in the sample above.
         */
        private int isShowBubble;
        private int startVerID;
        private int verID;

        public String getBubbleIcon() {
            return bubbleIcon;
        }

        public void setBubbleIcon(String bubbleIcon) {
            this.bubbleIcon = bubbleIcon;
        }

        public int getEndVerID() {
            return endVerID;
        }

        public void setEndVerID(int endVerID) {
            this.endVerID = endVerID;
        }

        public int getIsShowBubble() {
            return isShowBubble;
        }

        public void setIsShowBubble(int isShowBubble) {
            this.isShowBubble = isShowBubble;
        }

        public int getStartVerID() {
            return startVerID;
        }

        public void setStartVerID(int startVerID) {
            this.startVerID = startVerID;
        }

        public int getVerID() {
            return verID;
        }

        public void setVerID(int verID) {
            this.verID = verID;
        }
    }

    /**
     * Same shape as BubbleConfigBean, but with no icon, and the flag is named isShowTip.
     */
    public static class TipConfigBean {
        /**
         * endVerID : 213
         * isShowTip : 1
         * startVerID : 212
         * verID : 209
         */

        private int endVerID;
        /**
         * Also an int flag; the sample above shows 1, so callers compare numbers, not booleans.
         */
        private int isShowTip;
        private int startVerID;
        private int verID;

        public int getEndVerID() {
            return endVerID;
        }

        public void setEndVerID(int endVerID) {
            this.endVerID = endVerID;
        }

        public int getIsShowTip() {
            return isShowTip;
        }

        public void setIsShowTip(int isShowTip) {
            this.isShowTip = isShowTip;
        }

        public int getStartVerID() {
            return startVerID;
        }

        public void setStartVerID(int startVerID) {
            this.startVerID = startVerID;
        }

        public int getVerID() {
            return verID;
        }

        public void setVerID(int verID) {
            this.verID = verID;
        }
    }
}
