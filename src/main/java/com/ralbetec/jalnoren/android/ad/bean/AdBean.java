package com.ralbetec.jalnoren.android.ad.bean;

/**
 * One ad that an SDK wrapper has loaded and hands to the view through onAdLoad: the place position it is for,
 * the company (platform) and kind (type: 0 link, 2 app download), its texts and pictures, the SDK's own ad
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
