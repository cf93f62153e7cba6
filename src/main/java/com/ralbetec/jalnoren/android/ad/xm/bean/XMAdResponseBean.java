package com.ralbetec.jalnoren.android.ad.xm.bean;

import java.util.List;

/**
 * The XM ad server's answer to an ad request: an error code ("0" when the request was served) and the ads,
 * each with its ad mark (logo and text images) and its materials (metaGroup; the wrappers show the first).
 */
public class XMAdResponseBean {
    private String errorCode;
    private List<AdsBean> ads;

    public String getErrorCode() {
        return errorCode;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public static class AdsBean {
        private String adlogo;
        private String adtext;
        private List<MetaGroupBean> metaGroup;

        public String getAdlogo() {
            return adlogo;
        }

        public String getAdtext() {
            return adtext;
        }

        public List<MetaGroupBean> getMetaGroup() {
            return metaGroup;
        }

        /**
         * One material of an ad: its texts and images, what a click does (interactionType 1 a web page,
         * 2 an app download) and where it leads (clickUrl), and the notice URLs to call when it is shown
         * (winNoticeUrls) and clicked (winCNoticeUrls).
         */
        public static class MetaGroupBean {
            private String adTitle;
            private String brandName;
            private List<String> descs;
            private List<String> imageUrl;
            private List<String> iconUrls;
            private String clickUrl;
            private int interactionType;
            private int creativeType;
            private int materialWidth;
            private int materialHeight;
            private List<String> winNoticeUrls;
            private List<String> winCNoticeUrls;

            public String getAdTitle() {
                return adTitle;
            }

            public String getBrandName() {
                return brandName;
            }

            public List<String> getDescs() {
                return descs;
            }

            public List<String> getImageUrl() {
                return imageUrl;
            }

            public List<String> getIconUrls() {
                return iconUrls;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            public int getInteractionType() {
                return interactionType;
            }

            public int getCreativeType() {
                return creativeType;
            }

            public int getMaterialWidth() {
                return materialWidth;
            }

            public int getMaterialHeight() {
                return materialHeight;
            }

            public List<String> getWinNoticeUrls() {
                return winNoticeUrls;
            }

            public List<String> getWinCNoticeUrls() {
                return winCNoticeUrls;
            }
        }
    }
}
