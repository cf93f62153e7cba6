package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * The VIP super packages and product packages (VipApi/GetVipSuperAndProductPackage), with their
 * promotion pictures and tip articles.
 */
public class VipPackageAndPayChannelListBean {
    private List<VipPackageInfoBean> packageInfoList;
    private List<VipPackageInfoBean> packageInfoProductList;
    private List<SpreadInfo> vipSpreadInfoList;
    private List<TipsArticle> tipsArticleList;

    public List<VipPackageInfoBean> getPackageInfoList() {
        return packageInfoList;
    }

    public List<VipPackageInfoBean> getPackageInfoProductList() {
        return packageInfoProductList;
    }

    public List<SpreadInfo> getVipSpreadInfoList() {
        return vipSpreadInfoList;
    }

    public List<TipsArticle> getTipsArticleList() {
        return tipsArticleList;
    }

    /** A promotion entry: its picture addresses. */
    public static class SpreadInfo {
        private String picUrls;

        public String getPicUrls() {
            return picUrls;
        }
    }

    /** A tip article shown under the packages, in sortIndex order. */
    public static class TipsArticle {
        private String articleTitle;
        private String articleContent;
        private long sortIndex;

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public long getSortIndex() {
            return sortIndex;
        }
    }
}
