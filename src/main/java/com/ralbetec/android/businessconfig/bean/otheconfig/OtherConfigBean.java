/*
 * Groups six independent settings objects, each one a static nested class here: video cache
 * bit-type limits, full-screen behaviour, throwing-screen options, reporting, a client ID and
 * secret pair, and audio background options. Each object is held by reference and is null until
 * its setter runs, so readers must check it before use. Because the nested classes are static,
 * each one can be built and filled on its own before it is attached to an outer instance.
 */
package com.ralbetec.android.businessconfig.bean.otheconfig;

public class OtherConfigBean {
    private CacheVideoConfigBean cacheVideoConfig;
    private FullScreenConfigBean fullScreenConfig;
    private ThrowingScreenConfigBean throwingScreenConfig;
    private ReportConfigBean reportConfig;
    private YoukuConfigBean youkuConfig;
    /**
     * Reached through getAudioBgConfigBean and setAudioBgConfigBean, whose names differ from this
     * field's.
     */
    private AudioBgConfigBean audioBgConfig;

    public AudioBgConfigBean getAudioBgConfigBean() {
        return audioBgConfig;
    }

    public CacheVideoConfigBean getCacheVideoConfig() {
        return cacheVideoConfig;
    }

    public FullScreenConfigBean getFullScreenConfig() {
        return fullScreenConfig;
    }

    public ReportConfigBean getReportConfig() {
        return reportConfig;
    }

    public ThrowingScreenConfigBean getThrowingScreenConfig() {
        return throwingScreenConfig;
    }

    public YoukuConfigBean getYoukuConfig() {
        return youkuConfig;
    }

    public void setAudioBgConfigBean(AudioBgConfigBean audioBgConfigBean) {
        this.audioBgConfig = audioBgConfigBean;
    }

    public void setCacheVideoConfig(CacheVideoConfigBean cacheVideoConfig) {
        this.cacheVideoConfig = cacheVideoConfig;
    }

    public void setFullScreenConfig(FullScreenConfigBean fullScreenConfig) {
        this.fullScreenConfig = fullScreenConfig;
    }

    /**
     * Returns this so a report config can be set in a chain; no other setter here does so.
     */
    public OtherConfigBean setReportConfig(ReportConfigBean reportConfig) {
        this.reportConfig = reportConfig;
        return this;
    }

    public void setThrowingScreenConfig(ThrowingScreenConfigBean throwingScreenConfig) {
        this.throwingScreenConfig = throwingScreenConfig;
    }

    public void setYoukuConfig(YoukuConfigBean youkuConfig) {
        this.youkuConfig = youkuConfig;
    }

    public static class CacheVideoConfigBean {

        /**
         * Both bounds are stored as given; nothing checks that maxScreenBitType is at least
         * minScreenBitType.
         */
        private int maxScreenBitType;
        private int minScreenBitType;

        public int getMaxScreenBitType() {
            return maxScreenBitType;
        }

        public int getMinScreenBitType() {
            return minScreenBitType;
        }

        public void setMaxScreenBitType(int maxScreenBitType) {
            this.maxScreenBitType = maxScreenBitType;
        }

        public void setMinScreenBitType(int minScreenBitType) {
            this.minScreenBitType = minScreenBitType;
        }

    }

    /**
     * Holds an auto full-screen flag and an interval time; only the flag can be changed through a
     * setter.
     */
    public static class FullScreenConfigBean {
        private int fullScreenIntervalTime;
        private int isAutoFullScreen;

        /**
         * Because the setter discards its argument and nothing else assigns the field, this always
         * returns 0.
         */
        public int getFullScreenIntervalTime() {
            return fullScreenIntervalTime;
        }

        public int getIsAutoFullScreen() {
            return isAutoFullScreen;
        }

        /**
         * 传入的值被忽略，间隔时间不随配置改变
         */
        public void setFullScreenIntervalTime(int fullScreenIntervalTime) {
        }

        public void setIsAutoFullScreen(int isAutoFullScreen) {
            this.isAutoFullScreen = isAutoFullScreen;
        }
    }

    /**
     * Holds throwing-screen options together with a channel list and a start and end version, with
     * separate descriptions for the pay and normal versions.
     */
    public static class ThrowingScreenConfigBean {

        /**
         * Kept as one String; nothing here splits it.
         */
        private String channelList;
        private int endVerID;
        /**
         * An int flag paired with two description strings, openPayVerDes and openNormalVerDes;
         * this class does not choose between them.
         */
        private int isOpenPayVer;
        private int isThrowingScreen;
        private String openNormalVerDes;
        private String openPayVerDes;
        /**
         * Stored independently of endVerID, with no ordering check.
         */
        private int startVerID;

        public String getChannelList() {
            return channelList;
        }

        public int getEndVerID() {
            return endVerID;
        }

        public int getIsOpenPayVer() {
            return isOpenPayVer;
        }

        public int getIsThrowingScreen() {
            return isThrowingScreen;
        }

        public String getOpenNormalVerDes() {
            return openNormalVerDes;
        }

        public String getOpenPayVerDes() {
            return openPayVerDes;
        }

        public int getStartVerID() {
            return startVerID;
        }

        public void setChannelList(String channelList) {
            this.channelList = channelList;
        }

        public void setEndVerID(int endVerID) {
            this.endVerID = endVerID;
        }

        public void setIsOpenPayVer(int isOpenPayVer) {
            this.isOpenPayVer = isOpenPayVer;
        }

        public void setIsThrowingScreen(int isThrowingScreen) {
            this.isThrowingScreen = isThrowingScreen;
        }

        public void setOpenNormalVerDes(String openNormalVerDes) {
            this.openNormalVerDes = openNormalVerDes;
        }

        public void setOpenPayVerDes(String openPayVerDes) {
            this.openPayVerDes = openPayVerDes;
        }

        public void setStartVerID(int startVerID) {
            this.startVerID = startVerID;
        }
    }

    public static class YoukuConfigBean {

        private String clientID;
        /**
         * Stored and returned as a plain String with no transformation.
         */
        private String clientSecret;

        public String getClientID() {
            return clientID;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

    }

    /**
     * Holds an H5 URL, a title and three list Strings; all are plain Strings that read null until
     * set.
     */
    public static class AudioBgConfigBean {

        /**
         * Public int codes, AUDIO as 1 and VIDEO as 2, that callers can use without an instance.
         */
        public static final int AUDIO = 1;
        public static final int VIDEO = 2;

        private String h5Url;
        /**
         * productorList, romVerList and tipIndexList are each one raw String; no splitting, or
         * matching against device values, happens in this class.
         */
        private String productorList;
        private String romVerList;
        private String showTitle;
        private String tipIndexList;

        public String getH5Url() {
            return h5Url;
        }

        public String getProductorList() {
            return productorList;
        }

        public String getRomVerList() {
            return romVerList;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public String getTipIndexList() {
            return tipIndexList;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setProductorList(String productorList) {
            this.productorList = productorList;
        }

        public void setRomVerList(String romVerList) {
            this.romVerList = romVerList;
        }

        public void setShowTitle(String showTitle) {
            this.showTitle = showTitle;
        }

        public void setTipIndexList(String tipIndexList) {
            this.tipIndexList = tipIndexList;
        }
    }

    public static class ReportConfigBean{

        /**
         * 0，不开启；1，开启
         */

        private int isReportApp;

        /**
         * Returns the stored flag unchanged; an unset value reads 0, which is the off case.
         */
        public int getIsReportApp() {
            return isReportApp;
        }

        /**
         * Any int is accepted, not only 0 or 1.
         */
        public void setIsReportApp(int isReportApp) {
            this.isReportApp = isReportApp;
        }

    }

}
