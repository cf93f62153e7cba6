package com.ralbetec.jalnoren.android.ad.bean;

import java.util.List;

/**
 * One ad that an SDK wrapper has loaded and hands to the view through onAdLoad: the place position it is for,
 * the company (platform) and kind (type: 0 link, 2 app download), its brand, texts and pictures (img, or imgList for several), where a click leads (url), the ad mark's logo
 * and text images (sign, signText), its style and whether it shows a close button, the SDK's own ad
 * object (platformBean) that exposure and clicks go back to, whether it was shown (exposed), and the listener
 * that reports its view and click.
 */
public class AdBean {
    private int position;
    private int platform;
    private int type;
    private String name;
    private boolean downloadConfirm;
    private String icon;
    private String title;
    private String desc;
    private String img;
    private List<String> imgList;
    private String url;
    private String brand;
    private String sign;
    private String signText;
    private int style;
    private boolean showClose;
    private Object platformBean;
    private boolean exposed;
    private AdListener adListener;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloadConfirm(boolean downloadConfirm) {
        this.downloadConfirm = downloadConfirm;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public Object getPlatformBean() {
        return platformBean;
    }

    public void setPlatformBean(Object platformBean) {
        this.platformBean = platformBean;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Told when the ad is shown and when it is clicked. */
    public interface AdListener {
        void onAdShow();

        void onAdClick();
    }
}
