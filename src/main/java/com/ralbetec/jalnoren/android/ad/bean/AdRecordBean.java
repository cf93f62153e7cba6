package com.ralbetec.jalnoren.android.ad.bean;

/**
 * A record that a company's ad (known by its image) was shown (isShow 1) or clicked (isClick 1), so that a
 * fill that counts views or clicks once per ad can pass over it next time.
 */
public class AdRecordBean {
    public static final String COLUMN_COMPANY = "fillCompanyID";
    public static final String COLUMN_IMAGE = "imageUrl";
    public static final String COLUMN_SHOW = "isShow";
    public static final String COLUMN_CLICK = "isClick";

    private final int fillCompanyID;
    private final String imageUrl;
    private final int isShow;
    private final int isClick;

    public AdRecordBean(int fillCompanyID, String imageUrl, int isShow, int isClick) {
        this.fillCompanyID = fillCompanyID;
        this.imageUrl = imageUrl;
        this.isShow = isShow;
        this.isClick = isClick;
    }

    public int getFillCompanyID() {
        return fillCompanyID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getIsClick() {
        return isClick;
    }
}
