/*
 * Mutable holder for an announcement's title and content, a target code and URL, integer flags, a
 * show count and a verID. It also holds an optional nested AppInfoBean describing an app by name,
 * size and package name. Values are stored and returned exactly as set, and nothing here reads the
 * flags or limits the counts.
 */
package com.ralbetec.android.businessconfig.bean.annuncation;

public class AnnunciateConfigBean {

    private String annunciateContent;
    private String annunciateTitle;
    /**
     * Stays null unless setAppInfo is called, so callers must check it before reading the nested
     * fields.
     */
    private AppInfoBean appInfo;
    /**
     * The isAppstore, isDownConfirm, showTimes and verID ints all default to 0 when unset, and
     * nothing here limits their range.
     */
    private int isAppstore;
    private int isDownConfirm;
    private int showTimes;
    private String targetCode;
    private String targetUrl;
    private int verID;


    public String getAnnunciateContent() {
        return annunciateContent;
    }

    public String getAnnunciateTitle() {
        return annunciateTitle;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public int getIsAppstore() {
        return isAppstore;
    }

    public int getIsDownConfirm() {
        return isDownConfirm;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getVerID() {
        return verID;
    }

    public void setAnnunciateContent(String annunciateContent) {
        this.annunciateContent = annunciateContent;
    }

    public void setAnnunciateTitle(String annunciateTitle) {
        this.annunciateTitle = annunciateTitle;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setIsAppstore(int isAppstore) {
        this.isAppstore = isAppstore;
    }

    public void setIsDownConfirm(int isDownConfirm) {
        this.isDownConfirm = isDownConfirm;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }

    /**
     * Static nested holder, so it can be created without an outer AnnunciateConfigBean. All three
     * fields are plain strings. appsize is therefore kept as text and never parsed as a number.
     */
    public static class AppInfoBean{
        /**
         * appname
         */
        private String appname;
        /**
         * appsize
         */
        private String appsize;
        /**
         * packagename
         */
        private String packagename;

        public String getAppname() {
            return appname;
        }

        public String getAppsize() {
            return appsize;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public void setAppsize(String appsize) {
            this.appsize = appsize;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }
    }
}
